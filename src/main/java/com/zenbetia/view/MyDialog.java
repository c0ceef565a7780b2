/*
 * Gives themed dialogs a common setup. A subclass supplies its content through GetView and calls
 * init, which sets that view, caches the window's layout attributes, turns on dimming and sets the
 * animation style.
 */
package com.zenbetia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbetia.android.R;

public abstract class MyDialog extends Dialog{
    private WindowManager.LayoutParams lp=null;
    private Window window=null;

    protected MyDialog(Context context){
        super(context, R.style.DT_DIALOG_THEME);
    }
    protected abstract View GetView();

    /**
     * This and SetAmount change the cached attributes, so init must run first.
     */
    protected final void SetSize(int Width,int Height){
        this.lp.width=Width;
        this.lp.height=Height;
    }

    /**
     * Subclasses call this once the fields GetView reads are set.
     */
    protected final void init(){
        super.setContentView(this.GetView());
        this.window=this.getWindow();
        this.lp=this.window.getAttributes();
        super.setCanceledOnTouchOutside(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.lp.alpha=0.98765f;
        this.lp.dimAmount=0.56789f;

        this.window.setWindowAnimations(R.style.DT_DIALOG_ANIMATIONS);
    }
    protected MyDialog(Context context, byte translucent){
        super(context,R.style.DT_DIALOG_Translucent);
    }
    protected final void SetAmount(){
        this.lp.dimAmount=0f;
    }
}
