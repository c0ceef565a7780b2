/*
 * Parses an update description from XML text into title, version, download address and content
 * fields, then compares that version with the installed app's version to decide whether an update
 * is offered.
 */
package com.zenbetia.mode;

import android.content.Context;

import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;
import com.zenbetia.sys.sys;
import com.zenbetia.sys.vector;

/**
 * 版本更新
 */
public class UpdateApplicationModel {
    public String title ;
    public  String version;
    public  String updateUrl;
    public  String content;

    public UpdateApplicationModel(String but) {
       init(but);
    }

    public void init(String but) {
        vector<map<String, String>> data = ManagService.XmlToData(but);
        // Only the first parsed record is read; with no records every field stays null and
        // isHasNewVersion returns false.
        if(data.size() != 0) {
            map<String,String> item = data.G(0);
            this.content = item.G("Content");
            this.title = item.G("Title");
            this.updateUrl = item.G("UpdateUrl");
            this.version = item.G("Version");
        }
    }

    public boolean isHasNewVersion(Context context) {
        // Any difference counts as new, not only a higher one: server "1.2" against installed
        // "1.3" still returns true.
        if(this.version != null && !version.equals(sys.getApplicationVersion(context))) {
            return true;
        }
        return false;
    }
}
