/*
 * A single shared instance holds app configuration and offers small helpers for logging,
 * preferences, UI progress updates and time formatting. A static block lowers the log threshold
 * when a marker file exists, and Log prints only after that. The preference helpers read and write
 * the default SharedPreferences, using mActivity when no context is passed, so setActivity should
 * run first. readConfigXML fetches an XML document, rebuilds mRtspList from its more, tuijian and
 * load elements, and copies each para name/value into mConfigure or into preferences.
 * IsNeedForceUpdate then compares VERSION with the vinvalid value that the fetch may have set.
 */
package com.lorvaren;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class utility {
	/**
	 * Compared against mConfigure.mVinvalid in IsNeedForceUpdate; with the defaults, 1.08 is not
	 * below 0.9, so no forced update happens until a fetched vinvalid exceeds 1.08.
	 */
	public static double 				VERSION = 1.08;
	/**
	 * Starts at Log.INFO, which is above Log.DEBUG, so Log prints nothing unless the static block
	 * sets this to 0.
	 */
	public static int					DEBUG_MODE = Log.INFO; 
	static utility _instanceUtility = null;
	Activity mActivity = null;
	LoadCallBack mLoadXmlCallBack = null;
	LoadCallBack mLoadHttpCallBack = null;
	/**
	 * OnDestroy interrupts this thread when it is set.
	 */
	RunThread mUpdateHttp = null;
	boolean   m_bIsLoadHttpDlgOn = false;
	/**
	 * Defaults that apply until readConfigXML overwrites them; only the rscount, freeday, youmi,
	 * pkgversion and vinvalid para entries update this object.
	 */
	class Configure { 
		int mRscount = 5;
		int mFreeDay = 1;
		boolean mshowYoumi = true;
		boolean mshowBaidu = true;
		boolean mloadFromLocal = false;
		boolean mshowQQ = false;
		double mLastPkgversion = 1.0;
		String mStrPkgurl = "";
		double mVinvalid = 0.9;
	}; 
	
	interface LoadCallBack { 
		public int OnFinish(); 
	}
	/**
	 * One entry from a more, tuijian or load element: the name attribute goes into mStrUrl and the
	 * version attribute into mVersion.
	 */
	class RtspInfo {
		String mVersion; 
		String mStrUrl;
	}
	
	static boolean 		    m_bIsLoadXmlDlgOn = false;
	Configure mConfigure = new Configure();
	/**
	 * Cleared only after the fetched text parses, so a failed fetch or parse leaves the previous
	 * list intact.
	 */
	List<RtspInfo> mRtspList = new ArrayList<RtspInfo>();
	LoadCallBack mLoadCityCallBack = null;
	boolean   m_bIsLoadCityDlgOn = false;
	
	// verbose logging is enabled when a "debug" marker file exists
	static {
    	// Checks three paths in order; the first that exists sets DEBUG_MODE to 0, and later paths
    	// are not checked.
    	File file=new File("/sdcard/spjt/debug");
        if(file==null || file.exists()!=true)
        {
        	File file1=new File("/mnt/sdcard/spjt/debug");
        	if(file1==null || file1.exists()!=true){
        		File file2=new File("/data/data/spjt/debug");
        	    if(file2!=null && file2.exists()==true){
        	    	DEBUG_MODE = 0;
        	    }
        	}else{
        		DEBUG_MODE = 0;
        	}
        }else{
        	DEBUG_MODE = 0;
        }
	}
	
    private  utility(){
    }
   
    /**
     * Created on first call; every later call returns the same object, so mActivity, mConfigure
     * and mRtspList are shared by all callers.
     */
    public static utility Instance() {
    	if(_instanceUtility == null)
    	{
    		_instanceUtility = new utility();
    	}
    	return _instanceUtility;
    }
	
	static public void Log(String strTag, String strMsg)
	{
		if(DEBUG_MODE <= Log.DEBUG)
		{
			 Log.v(strTag, strMsg);
		}
	}
	
	/**
	 * Interrupt only requests a stop, and the thread has to notice it; the return is always 0.
	 */
	public int OnDestroy()
	{
		if(mUpdateHttp!=null)
			if(mUpdateHttp.isInterrupted()!=true)
				mUpdateHttp.interrupt();
		
		return 0;
	}
	
	/**
	 * Gives "" when the activity is null or the resource lookup throws, for example on an unknown
	 * id.
	 */
	static public String getString(Activity ac, int res) {
		String strReturn = "";
		try
		{
			strReturn = (ac== null)?"":ac.getResources().getString(res);
		}catch(Exception ex){}
		
		return strReturn;
	}
	
	/**
	 * Only four Configure fields are persisted, under keys prefixed with "config:".
	 */
	void SaveConfig(Activity ac)
	{
		SaveIntPreference(ac, "config:mRscount", mConfigure.mRscount);
		SaveIntPreference(ac, "config:mFreeDay", mConfigure.mFreeDay);
		SaveStringPreference(ac, "config:mStrPkgurl", mConfigure.mStrPkgurl);
		SaveBoolPreference(ac, "config:mshowYoumi", mConfigure.mshowYoumi);
	}
	
	public void SaveStringPreference(Context c, String strKey, String strValue)
	{
		// A null context falls back to mActivity; if that is also null, the write is skipped
		// without any error.
		c = (c==null)?mActivity:c;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			SharedPreferences.Editor editor = preferencesReader.edit();
		
			editor.putString(strKey, strValue);
			// commit writes synchronously, so a read right after this call sees the new value.
			editor.commit();
		}
	}
	
	public void SaveBoolPreference(Context c, String strKey, Boolean bValue)
	{
		c = (c==null)?mActivity:c;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			SharedPreferences.Editor editor = preferencesReader.edit();
		
			editor.putBoolean(strKey, bValue);
			editor.commit();
		}
	}
	
	public void SaveIntPreference(Context c, String strKey, int nValue) {
		c = (c==null)?mActivity:c;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			SharedPreferences.Editor editor = preferencesReader.edit();
		
			editor.putInt(strKey, nValue);
			editor.commit();
		}
	}
	
	/**
	 * Despite its name, this stores a float with putFloat; read it back with
	 * getDoublePreferencesValue.
	 */
	public void SaveDoublePreference(Context c, String strKey, Float fValue) {
		c = (c==null)?mActivity:c;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			SharedPreferences.Editor editor = preferencesReader.edit();
		
			editor.putFloat(strKey, fValue);
			editor.commit();
		}
	}
	
	/**
	 * Returns nValue when there is no context or the key is absent.
	 */
	public int getIntPreferencesValue(Context c, String strKey, int nValue) {
		c = (c==null)?mActivity:c;
		int value = nValue;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			value = preferencesReader.getInt(strKey, nValue);
		}
		
		return value;
	}
	
	public Float getDoublePreferencesValue(Context c, String strKey, Float fValue) {
		c = (c==null)?mActivity:c;
		Float value = fValue;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			value = preferencesReader.getFloat(strKey, fValue);
		}
		
		return value;
	}
	
	public boolean getBoolPreferencesValue(Context c, String strKey, Boolean bValue) {
		c = (c==null)?mActivity:c;
		boolean value = bValue;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			value = preferencesReader.getBoolean(strKey, bValue);
		}
		
		return value;
	}
	
	public String getPreferencesValue(Context c, String strKey, String strValue)
	{
		c = (c==null)?mActivity:c;
		String value = strValue;
		if(c!=null)
		{
			SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(c);
			value = preferencesReader.getString(strKey, strValue);
		}

		return value;
	}
	
	/**
	 * post runs setProgress on the bar's UI thread, so this can be called from a worker thread.
	 */
	void ReflashProgress(final ProgressBar bar, final int nProgress)
	{
		bar.post(new Runnable(){
			@Override 
			public void run() 
			{ 
				bar.setProgress(nProgress);
			}
		});
	}
	
	/**
	 * Returns -1 when the fetch yields null or anything throws, otherwise 0. Para entries are
	 * applied one by one, so a bad number in a later entry stops the loop after earlier entries
	 * were already saved. For example, rscount="abc" throws NumberFormatException and returns -1,
	 * while mRtspList has already been rebuilt.
	 */
	public int readConfigXML(Activity ac)
	{ 
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Entity references are kept as nodes and not replaced with their text.
		dbf.setExpandEntityReferences(false);
	    Document document = null;
	    
	    try {
	    	String strUrl = wxcs.s_strServer + "/xml2/" + wxcs.sVersion + ".xml";

			String strXml = httputility.Instance().getHttpRes(strUrl, true);
			if(strXml!=null)
				document = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(strXml.getBytes()));
			else
				return -1;
			
			//读取rtsp 更多频道 和推荐频道
			
			mRtspList.clear();
			Element root=document.getDocumentElement();
			NodeList list=root.getElementsByTagName("more");
			for(int i=0;i<list.getLength();i++){
				RtspInfo rif = new RtspInfo();
				Element el=(Element)list.item(i);
				rif.mStrUrl = el.getAttribute("name");
				rif.mVersion = el.getAttribute("version");
				// An entry is skipped when the preference stored under name + " version" ends with
				// this element's version. For example, a stored "1.1" against version "1.1" is
				// skipped, while version "1.2" is added.
				String strVersion = getPreferencesValue(ac, rif.mStrUrl+" version", "");
				if(strVersion.endsWith(rif.mVersion))
				{
					continue;
				}
				
				mRtspList.add(rif);
				utility.Log("", "test: ReadConfig rtsp:" + rif.mStrUrl);
			}
			
			// Entries here and from load are appended after the more entries, so the list keeps
			// the order more, tuijian, load.
			list=root.getElementsByTagName("tuijian");
			for(int i=0;i<list.getLength();i++){
				RtspInfo rif = new RtspInfo();
				Element el=(Element)list.item(i);
				rif.mStrUrl = el.getAttribute("name");
				rif.mVersion = el.getAttribute("version");
				String strVersion = getPreferencesValue(ac, rif.mStrUrl+" version", "");
				if(strVersion.endsWith(rif.mVersion))
				{
					continue;
				}
				
				mRtspList.add(rif);
				utility.Log("", "test: ReadConfig rtsp:" + rif.mStrUrl);
			}
			
			list=root.getElementsByTagName("load");
			for(int i=0;i<list.getLength();i++){
				RtspInfo rif = new RtspInfo();
				Element el=(Element)list.item(i);
				rif.mStrUrl = el.getAttribute("name");
				rif.mVersion = el.getAttribute("version");
				String strVersion = getPreferencesValue(ac, rif.mStrUrl+" version", "");
				if(strVersion.endsWith(rif.mVersion))
				{
					continue;
				}
				
				mRtspList.add(rif);
				utility.Log("", "test: ReadConfig rtsp:" + rif.mStrUrl);
			}
			
			// Each para goes to the first branch it matches. The contains branches are tested in
			// order, so a name holding "myapp" is stored under its own name and never reaches the
			// sPakName or myconfig branches.
			list=root.getElementsByTagName("para");
			for(int i=0;i<list.getLength();i++){
				Element el=(Element)list.item(i);
				String strName = el.getAttribute("name");
				String strValue = el.getAttribute("value");
				utility.Log("", "test: ReadConfig para:" + strName + " " + strValue);
				if(strName.equals("rscount"))
				{
					mConfigure.mRscount = Integer.parseInt(strValue);
				}
				else if(strName.equals("freeday"))
				{ 
					mConfigure.mFreeDay = Integer.parseInt(strValue); 
					SaveIntPreference(ac, "freeday", mConfigure.mFreeDay);
				}else if(strName.equals("youmi"))
				{ 
					// endsWith("1") also matches values such as "11"; the parsed integer is stored
					// as well, so a non-numeric value throws here.
					mConfigure.mshowYoumi = (strValue.endsWith("1"));
					SaveIntPreference(ac, "showyoumimod", Integer.parseInt(strValue));
				}else if(wxcs.sbIsHimarket && strName.equals("baidu"))
				{ 
					SaveIntPreference(ac, "showddrate", Integer.parseInt(strValue));
					SaveBoolPreference(ac, "showbaidu", (strValue.endsWith("1"))); 
				}else if(wxcs.sbIsNormal && strName.equals("nbaidu"))
				{ 
					SaveIntPreference(ac, "showddrate", Integer.parseInt(strValue));
					SaveBoolPreference(ac, "showbaidu", (strValue.endsWith("1"))); 
				}else if(!wxcs.sbIsHimarket && !wxcs.sbIsNormal && strName.equals("gbaidu"))
				{ 
					SaveIntPreference(ac, "showddrate", Integer.parseInt(strValue));
					SaveBoolPreference(ac, "showbaidu", (strValue.endsWith("1"))); 
				}else if(strName.equals("maxadinter"))
				{ 
					SaveIntPreference(ac, "maxadinter", Integer.parseInt(strValue));
				}else if(strName.equals("tengxun"))
				{ 
					SaveIntPreference(ac, "showqqtimes", Integer.parseInt(strValue));
				} else if(strName.equals("domoonly"))
				{ 
					SaveIntPreference(ac, "domoonly", Integer.parseInt(strValue));
				} else if(strName.equals("freecon"))
				{ 
					SaveIntPreference(ac, "freecon", Integer.parseInt(strValue));
				} else if(wxcs.sbIsHimarket && strName.equals("freeopen"))
				{ 
					SaveIntPreference(ac, "freeopen", Integer.parseInt(strValue));
				} else if(!wxcs.sbIsHimarket && strName.equals("gfreeopen"))
				{ 
					SaveIntPreference(ac, "gfreeopen", Integer.parseInt(strValue));
				} else if(strName.equals("pkgversion"))
				{ 
					mConfigure.mLastPkgversion = Double.parseDouble(strValue);
					SaveStringPreference(ac, "lastpkgversion", strValue); 
				} else if(strName.equals("pkgurl"))
				{ 
					// The URL comes from the element's text content, not its value attribute;
					// getElementValue gives "" for an empty element.
					SaveStringPreference(ac, "pkgurl", getElementValue(el)); 
				} else if(strName.equals("hiurl"))
				{ 
					SaveStringPreference(ac, "hiurl", getElementValue(el)); 
				} else if(strName.equals("gfanurl"))
				{ 
					SaveStringPreference(ac, "gfanurl", getElementValue(el)); 
				}else if(strName.equals("vinvalid"))
				{ 
					mConfigure.mVinvalid = Double.parseDouble(strValue);
					SaveStringPreference(ac, "vinvalid", strValue); 
				}else if(strName.equals("appoffer"))
				{ 
					SaveBoolPreference(ac, "hasappoffer", (strValue.endsWith("1")));
				}else if(strName.equals("show1"))
				{ 
					SaveStringPreference(ac, "showmessage1", strValue); 
				}else if(strName.equals("show2"))
				{ 
					SaveStringPreference(ac, "showmessage2", strValue); 
				}else if(strName.equals("show3"))
				{ 
					SaveStringPreference(ac, "showmessage3", strValue); 
				}else if(strName.equals("reflashtime"))
				{ 
					SaveIntPreference(ac, "reflashtime", Integer.parseInt(strValue)); 
				}else if(strName.equals("tplayerurl") && el.getFirstChild()!=null)
				{ 
					SaveStringPreference(ac, "tplayerurl", el.getFirstChild().getNodeValue()); 
				}else if(strName.equals("viliadpkg"))
				{ 
					SaveStringPreference(ac, "viliadpkg", strValue); 
				}else if(strName.contains("myapp"))
				{
					SaveStringPreference(ac, strName, strValue);
					// installtime is written only once, as seconds since the epoch cast to int,
					// the first time a myapp entry arrives with no stored value.
					int nInstallTime = getIntPreferencesValue(ac, "installtime", 0);
					if(nInstallTime==0)
					{
						Instance().SaveIntPreference(ac, "installtime", (int)(System.currentTimeMillis()/1000));
					}
				
				}else if(strName.contains("downapp"))
				{
					SaveStringPreference(ac, strName, strValue);
				}else if(strName.contains(wxcs.sPakName))
				{
					// This branch and the myconfig branch below write the same key, so the last
					// matching para in the document decides the stored value.
					SaveStringPreference(ac, "myconfig", strValue);
					utility.Log("", "myconfig" + strValue);
				}else if(strName.contains("myconfig"))
				{
					SaveStringPreference(ac, "myconfig", strValue);
					utility.Log("", "myconfig default:" + strValue);
				}
				
			}
		} catch (Exception e) {
			return -1;
		} 
		return 0;
	}

	/**
	 * Returns the first child's node value, which is its text for a text child and null for an
	 * element child.
	 */
	String getElementValue(Element el)
	{
		if(el==null || el.getFirstChild()==null)
		{
			return "";
		}
		
		return el.getFirstChild().getNodeValue(); 
	}
	
	boolean IsNeedForceUpdate()
	{
		// mVinvalid is 0.9 by default, or the value set by a vinvalid para in readConfigXML.
		if(VERSION < mConfigure.mVinvalid)
		{
			return true;
		}
		return false;
	}
	void setActivity(Activity ac)
	{
		mActivity = ac;
	}
	 
	static public String getFormatTime(int nSec)
	{
		StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		String strReturn="";
		// For 3725 seconds: s=5, m=2, h=1, which formats as "1:02:05". 125 seconds gives h=0, so
		// the shorter "02:05" form is used.
		int s = nSec % 60;
		int m = (nSec / 60) % 60;
		int h = nSec / 3600;
		formatBuilder.setLength(0);
        if (h > 0) {
        	strReturn = formatter.format("%d:%02d:%02d", h, m, s).toString();
        } else {
        	strReturn = formatter.format("%02d:%02d", m, s).toString();
        }
        
		return strReturn;
	}
}
