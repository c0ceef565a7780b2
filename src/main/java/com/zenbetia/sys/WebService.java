/*
 * Calls a web service either as a SOAP envelope or as a form-encoded POST and keeps the raw reply
 * text in m_ReBut. A caller sets m_SOAPUrl and m_SOAPAction, calls SendService or SendPost, then
 * reads values with GetDataSet, GetDataSetOne or GetDataString. Each send overwrites m_ReBut, so
 * parse one reply before sending the next request. Replies are picked apart with regular
 * expressions, not an XML parser.
 */
package com.zenbetia.sys;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebService {
    /**
     * Endpoint URL; SendPost appends "/Name" to it.
     */
    public String m_SOAPUrl = "";
    /**
     * Namespace used both in the SOAPAction header as "action/Name" and as the xmlns of the body
     * element.
     */
    public String m_SOAPAction = "";
    public String m_ReBut = "";
    //Service
    public Boolean SendService( String Name, map<String, String> But )
    {
      String xml = GetParamXml( Name, But );
      m_ReBut = SoapConnection( xml, m_SOAPUrl, m_SOAPAction + "/" + Name );
      // Connection errors make SoapConnection return "", so they give false. A non-200 reply that
      // has a body still gives true.
      if ( m_ReBut.length() == 0 ) return false;
      return true;
    }
    //Post
    public Boolean SendPost( String Name, map<String, String> But )
    {
      String param = GetParamUrl( But );
      m_ReBut = PostConnection( param, m_SOAPUrl + "/" + Name );
      if ( m_ReBut.length() == 0 ) return false;
      return true;
    }
    //解析数据集
    public vector<map<String, String>> GetDataSet()
    {
      // Separ with "<Table" captures everything after that prefix, including the rest of an
      // opening tag such as "1 id=...>". SeparTable ignores that part and keeps only the
      // <Tag>value</Tag> pairs, one map per table row.
      vector<map<String, String>> data = new vector<map<String, String>>();
      vector<String> but = Separ( m_ReBut, "<Table", "</Table>" );
      for ( int n = 0; n < but.size(); n ++ ) {
        map<String, String> tmp = SeparTable( but.G(n) );
        data.push_back( tmp );
      }
      return data;
    }

    //解析数据集一行
    public map<String, String> GetDataSetOne()
    {
      vector<map<String, String>> but = GetDataSet();
      // Returns the first row, or an empty map when the reply has no Table block.
      if ( but.size() > 0 ) return but.G( 0 );
      return new map<String, String>();
    }
    //解析数据字符串
    public String GetDataString()
    {
      // Takes the text between `">` and `</string>`, e.g. `<string xmlns="ns/">abc</string>` gives
      // "abc"; only the first match is used.
      vector<String> but = Separ( m_ReBut, "\">", "</string>" );
      if ( but.size() > 0 ) return but.G( 0 );
      return "";
    }
    //段信息数据字典
    static public map<String, String> SegmInfo( String Str )
    {
      map<String, String> data=new map<String, String>();
      vstring but = sys.separ(Str, '|');
      for ( int n = 0; n < but.size(); n ++ ) {
        // Splits "a=1|b=x=y" into pairs; pieces after the first "=" are re-joined, so b gets
        // "x=y". A segment without "=" is skipped and a repeated key keeps its last value.
        vstring tmp = sys.separ( but.G(n), '=');
        if ( tmp.size() >= 2 ){
          String kay = tmp.G(0);
          String Value = tmp.G(1);
          for ( int m = 2; m < tmp.size(); m ++ ) {
            Value += "=" ;
            Value += tmp.G( m );
          }
          data.set( kay, Value );
        }
      }
      return data;
    }

    //分离数据
    public vector<String> Separ( String str, String ks, String ke )
    {
        vector<String> But=new vector<String>();
        // ks and ke are inserted into the pattern unquoted, so regex metacharacters in them take
        // effect. The lazy group ends each match at the first ke and needs at least one character,
        // so an empty span is skipped; "." does not cross line breaks.
        Pattern p = Pattern.compile( ks + "(.+?)" + ke ); // 取ks与ke之间的字符串
        Matcher m = p.matcher(str);
        while ( m.find() ) {
            But.push_back( m.group(1) );
        }
        return But;
    }
    //分离数据集
    public map<String, String> SeparTable( String str )
    {
        map<String, String> But = new map<String, String>();
        // Tag names are letters and digits only; the closing tag name is not compared with the
        // opening one, and a repeated tag keeps its last value.
        Pattern p = Pattern.compile("<([A-Za-z0-9]+?)>(.+?)</(.+?)>"); // 取<标签>值</标签>中的标签名和值
        Matcher m = p.matcher(str);
        while ( m.find() ) {
            String k = m.group(1);
            String v = m.group(2);
            But.set( k, v );
        }
        return But;
    }

  //生成xml字符串
	  public String GetParamXml( String Name, map<String, String> But )
	  {
	    String xml="";
	    xml += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	    xml += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
	                " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""+
	                " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
	    xml += " <soap:Body>";
	    // Keys become element names as they are, while values are HTML-escaped; begin() walks keys
	    // in sorted order, so the element order is stable.
	    xml += "<" + Name + " xmlns=\"" + m_SOAPAction + "/\">";
	    // begin() resets the map's cursor, and next() advances it and returns false once all
	    // entries are read.
	    for ( But.begin(); But.next(); ) {
	      xml += "<" + But.getKey() + ">";
	      xml += TextUtils.htmlEncode( String.valueOf( But.getValue() ) );
	      xml += "</" + But.getKey() + ">";
	    }
	    xml += "</" + Name + ">";
	    xml += "</soap:Body>";
	    xml += "</soap:Envelope>";
	    return xml;
	  }

	  //生成Url字符串
	  public String GetParamUrl( map<String, String> But )
	  {
	    String param = "";
	    for ( But.begin(); But.next(); ) {
	      param += But.getKey() + "=";
	      // Values are percent-encoded and a trailing "&" is left, e.g. {a:"1 2", b:"x"} gives
	      // "a=1%202&b=x&".
	      param += Uri.encode( But.getValue() ) + "&";
	    }
	    return param;
	  }

	  //读取并返回网页内容
	  public  String readStream(InputStream inStream) throws Exception{
	      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	      int len = 0;
	      byte[] buffer = new byte[1024];
	      try {
	          // Reads in 1 KB chunks until read returns -1; the finally block closes the input
	          // even when a read throws. toString decodes with the platform default charset.
	          while ( ( len = inStream.read(buffer) ) != -1 ) {
	              outStream.write(buffer, 0, len);
	          }
	      } finally {
	          inStream.close();
	      }
	      return outStream.toString();
	  }


	  //Soap请求返回xml字符串
	  public  String SoapConnection( String inDoc, String SOAPUrl, String SOAPAction )
	  {
	    try {
	          URL url = new URL( SOAPUrl );
	          HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
	          httpConn.setDoOutput( true );
	          httpConn.setDoInput( true );
	          httpConn.setUseCaches( false );
	          httpConn.setRequestProperty( "Content-type", "text/xml; charset=utf-8" );
	          httpConn.setRequestProperty( "SOAPAction", SOAPAction );
	          httpConn.setRequestMethod( "POST" );
	          httpConn.connect();
	          DataOutputStream out = new DataOutputStream( httpConn.getOutputStream() );
	          out.write( inDoc.getBytes() );
	          // The request body is fully written and closed before the response code is read.
	          out.close();
	          InputStream input;
	          if ( httpConn.getResponseCode() == 200 ) {
	            input = httpConn.getInputStream();
	          } else {
	            // Non-200 replies read the error stream, so the caller still gets the server's
	            // error text.
	            input = httpConn.getErrorStream();
	          }
	          return readStream( input );
	    } catch (IOException e) {
		    e.printStackTrace();
		  } catch (Exception e) {
	      e.printStackTrace();
	    }
	    // Every exception ends here as "", which SendService and SendPost treat as failure.
	    return "";
	  }

	  //Post请求返回字符串
	  public  String PostConnection( String inDoc, String Url )
	  {
	    try {
	          URL url = new URL( Url );
	          HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
	          httpConn.setDoOutput( true );
	          httpConn.setDoInput( true );
	          httpConn.setUseCaches( false );
	          // Matches the "k=v&" body built by GetParamUrl.
	          httpConn.setRequestProperty( "Content-type", "application/x-www-form-urlencoded" );
	          httpConn.setRequestMethod( "POST" );
	          httpConn.connect();
	          DataOutputStream out = new DataOutputStream( httpConn.getOutputStream() );
	          out.write( inDoc.getBytes() );
	          out.close();
	          InputStream input;
	          if ( httpConn.getResponseCode() == 200 ) {
	            input = httpConn.getInputStream();
	          } else {
	            input = httpConn.getErrorStream();
	          }
	          return readStream( input );
	    } catch (IOException e) {
		    e.printStackTrace();
		  } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return "";
	  }
}
