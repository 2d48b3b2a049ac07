/*
 * Lists downloadable packages read from numbered preference entries, tracks each one's download
 * progress, and opens the package installer when a download completes. onCreate creates dao before
 * init, because init loads the entries and each entry's starting progress is read through dao.
 * Entries live in mMapHttpInfo, keyed by title, and in mListTitle, in display order. Downloader
 * objects are cached per URL, and progress reports reach the live activity through the static
 * OnStatuChange and smainActivity. MyAdapter draws rows from mListTitle, and row clicks and button
 * clicks both lead to startDownload.
 */
package com.lorvaren.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvetec.android.mbcAgent;
import com.lorvaren.config;
import com.lorvaren.utility;
import com.lorvaren.wxcs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameSelector extends Activity {
	
	/**
	 * Keyed by download URL, so repeated clicks on one entry reuse the same Downloader and its
	 * running state.
	 */
	private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
	/**
	 * Keyed by title; _OnStatuChange finds entries by the Downloader's name, which startDownload
	 * sets from the entry's mStrName. A duplicate title replaces the map entry but adds a second
	 * list row.
	 */
	public Map<String, HttpFileInfo>  mMapHttpInfo = new HashMap<String, HttpFileInfo> ();
	List<HttpFileInfo> mListTitle = new ArrayList<HttpFileInfo>();
	int mnIndex = 0;
	/**
	 * Replaced in init by config.getRecordPath(); startDownload appends the entry name to it to
	 * form the save path.
	 */
	static String SD_PATH  = "/mnt/sdcard/";	
	/**
	 * Static and assigned in onCreate before init; initProgress dereferences it, so no entry can
	 * be added before then.
	 */
	public static Dao dao = null;
	/**
	 * Set in onCreate and cleared in onDestroy; while it is null, OnStatuChange drops every
	 * report.
	 */
	static GameSelector smainActivity = null;	
	/**
	 * Only decides whether LoadFromSvr runs before or after the showmessage3 preference read in
	 * init; the entries load once either way.
	 */
	public static boolean bIsSvrFirst = false ;
	
    public static int nsmmain =  R.layout.smmain;
    public static  int listView1  = R.id.listView1;
    public static  int listitem = R.layout.listitem;
    public static  int listdest  = R.id.dest;
    public static  int listsize  = R.id.size;    
    public static  int listtitle  = R.id.title; 
    public static  int listimageView1  = R.id.imageView1; 
    public static  int listbutton1  = R.id.button1;
    public static  int listprogressBar1  = R.id.progressBar1;
    public static  int listicon  = R.drawable.icon;
  
  
	/**
	 * Static entry point for progress reports; it ignores a report with no downloader or when no
	 * activity is alive.
	 */
	static public void OnStatuChange(Downloader down,int threadID, int compeleteSize, String url)
	{
		if(down == null || smainActivity == null)
			return;
		
		smainActivity._OnStatuChange(down,threadID,compeleteSize,url);
	}
	/**
	 * One downloadable entry; mnProgress is a 0 to 100 percentage, and mLastInstall holds the time
	 * of the last install prompt in milliseconds.
	 */
	class HttpFileInfo
	{
		boolean        mbIsJieji = false;
		String        mStrAppID = "game";
		String        mStrFileName = "";
		float         mnSize = 0;
		public int    mnicon = 0;
		public String mStrUrl = "";
		public String mStrName = "";
		public String mStrDesc = "";
		public int    mnProgress = 0;
		public int    mnpos = 0;
		public long   mLastInstall = 0;
	    public boolean mnIsReDownload = true;
	    String        mStrUrlPic;
		HttpFileInfo(String name, int nSIze, int nIcon, String strUrl, String strDesc, String strAppID, String strUrlPicture, boolean bIsJieji)
		{
			mStrUrl = strUrl;
			mStrName = name;
			mnicon = nIcon;
			mStrDesc = strDesc;
			mnSize = nSIze; 
			// The size is divided by 1000 as a float: 2500 becomes 2.5, which getView shows as 2.5
			// followed by M.
			mnSize = mnSize/1000;
			// Local file path used for existence checks and for the install intent.
			mStrFileName = Downloader.getFileName(mStrUrl,mStrName);	
			mbIsJieji = bIsJieji;
			mStrAppID = strAppID;
			// An app id of two characters or fewer is replaced by one taken from the URL.
			if(mStrAppID == null || mStrAppID.length() <= 2 )
				getAppIdBydUrl(mStrUrl);
			
			mStrUrlPic = strUrlPicture;
			if(mStrUrlPic == null || mStrUrlPic.length() < 1 )
			{}
			else if( mStrUrlPic.contains("http://"))
			{
			}
		}
		
	 
		void getAppIdBydUrl(String strUrl)
		{
			mStrAppID = "game";
			int nIndex = strUrl.lastIndexOf("/");
			int nEndIndex  = strUrl.lastIndexOf(".");
			if(nEndIndex <0)
				nEndIndex = strUrl.length();
			
			if(nIndex <0 )
				nIndex = Math.max(nEndIndex-6,0);
			if(nIndex >0 && nEndIndex >nIndex)
				mStrAppID = strUrl.substring(nIndex,nEndIndex);
			
			// Strips separators that the substring bounds can leave at its edges.
			mStrAppID = mStrAppID.replace(".", "").replace("/", "");
		}
		
	    /**
	     * 100 or more counts as complete, which switches the row and startDownload from
	     * downloading to installing.
	     */
	    boolean isFinish()
	    {
	    	return mnProgress >= 100;
	    }
	    
	}
	
	void AddHttpFile(String title, int size, int icon, String url, String desc, boolean isUrlDown, String apid, String urlPic, Boolean isJieji)
	{
		  HttpFileInfo httpInfo = new HttpFileInfo(title,size,icon,url,desc,apid, urlPic,isJieji);
		  httpInfo.mnIsReDownload = isUrlDown;
		  // Positions follow insertion order and match list indexes; mnpos also suffixes the
		  // finish event name.
		  httpInfo.mnpos = mnIndex++;
		  httpInfo.mnProgress  = initProgress(httpInfo.mStrUrl,httpInfo.mStrFileName);
		  mMapHttpInfo.put(title, httpInfo);
		  mListTitle.add(httpInfo);
	}
	
	
	/**
	 * Scans preference keys downapp1 through downapp59. Each value is split on "::" and needs at
	 * least seven fields: app id, title, URL, picture URL, size, description, and "1" for the
	 * bIsJieji flag. An empty value splits to one field and is skipped.
	 */
	void LoadFromSvr()
	{
		for(int i = 1 ;i < 60;i++)
		{
			String strEntry = utility.Instance().getPreferencesValue(wxcs.s_MainActivity, "downapp" + i, null);
			if(strEntry == null || strEntry.length() < 0)
				continue;
			
			String[] info =  strEntry.split("::");
			if(info.length < 7)
				continue;
			
			// skip entries that refer to this app's own package
			if(info[0]!= null && wxcs.sPakName != null && info[0].contains(wxcs.sPakName) )
				continue;
			 
			// These entries are always redownloadable, and icon 0 means no resource background is
			// set on the row image.
			AddHttpFile(info[1], getStrValue(info[4]), 0, info[2],info[5],true,info[0] , info[3], (info[6] != null && info[6].equals("1") ? true : false));
		} 
	}
	/**
	 * Parses a decimal int; null, empty or unparsable text yields 0.
	 */
	static int getStrValue(String value)
	{
		int ret = 0;
		if(value!= null &&value.length() > 0)
		{	try{
		    ret = Integer.parseInt(value);
		    
		}catch(Exception e)
		{}
		    
		}
		return ret;
	}
    /**
     * Persists the thread's completed byte count through dao, copies the downloader's percentage
     * into the entry, and schedules a list refresh.
     */
    public void _OnStatuChange(Downloader down,int threadID, int compeleteSize, String url) {
 	   HttpFileInfo httpInfo =  mMapHttpInfo.get( down.mStrName);
 	  
	   if (dao != null) 
	   {
		    utility.Log("", "compeleteSize:" + compeleteSize + " conplete:" + down.mcompeleteSize  +" size:" + down.fileSize + " progress:" + down.getProgress() +" "+ url);
		    dao.updataInfos(threadID, compeleteSize, url);
	   }
	   if(httpInfo != null)
	   {
		   httpInfo.mnProgress = down.getProgress();
	       // When the handler takes one refresh message it removes the other pending ones, so a
	       // burst of reports leads to few redraws.
	       mHandler.sendEmptyMessageDelayed(2, 800);
	   }
 	   if(httpInfo!= null && httpInfo.isFinish())
 	   {
 		  utility.Log("",  "Download finish:" + httpInfo.mStrFileName + "");
 		  mbcAgent.onEvent(this, "onfinish");
 		  if(httpInfo!= null)
 		     mbcAgent.onEvent(this, "onfinish" + httpInfo.mnpos);
 		   
 		  // mLastInstall starts at 0, so the first finished report opens the installer; further
 		  // finished reports within 10 s of the last one do not.
 		  if(Math.abs(httpInfo.mLastInstall - System.currentTimeMillis()) > 10000)
 		     mHandler.post(new Runnable(){
 		  public void run()
 		  {

				// 执行动作
				Intent intent = new Intent(Intent.ACTION_VIEW);  
				intent.setDataAndType(Uri.parse("file://" + httpInfo.mStrFileName), "application/vnd.android.package-archive");  
				startActivity(intent);  
				
 		  }});  
 		   
 		   httpInfo.mLastInstall = System.currentTimeMillis();
 	   } 
    }
	
    /**
     * Created during activity construction, so it runs on the main thread. Message 2 redraws the
     * list and message 1 does nothing.
     */
    private Handler mHandler =  new Handler()
    {
 	   public void handleMessage(Message msg)
 	   {
 	   	   if(msg.what == 1)
 	   	   {
 	   	   }
 	   	   else if(msg.what == 2)
 	   	   {
 	   		    mHandler.removeMessages(2);
 	   		 	myAdapter.notifyDataSetChanged();
 	   	   }
    }};
	void init()
	{ 
 	   // Directories are set up and SD_PATH read before any entry is loaded.
 	   config.InitDir();
 	   SD_PATH = config.getRecordPath();
		if(bIsSvrFirst)
		 LoadFromSvr();

		String szisFirst = utility.Instance().getPreferencesValue(this, "showmessage3", "");
		if(szisFirst != null)
		{
			if(szisFirst.equals("0"))
			{
			}
		}
		
		if(!bIsSvrFirst)
			LoadFromSvr();
	}
	
     /**
      * Sums completed bytes and range sizes over every dao record for the URL. Ranges 0-499 and
      * 500-999 with 250 bytes done in each give 500/1000, and the truncated result is 50. Null
      * records give 0.
      */
     int initProgress(String downloadUrl,String sdpath )
    {
    	  int nProgress = 0;
    	  File fileTmp = new File(sdpath);
    	  List<DownloadInfo> infos = dao.getInfos(downloadUrl);
			if (infos != null ) 
			 { int compeleteSize = 0;
			   int nSize = 0;
			   Log.v("TAG", "not isFirst size=" + infos.size());
				DownloadInfo detail = null;
				for (Iterator iterator = infos.iterator(); iterator .hasNext();)
				{  detail = (DownloadInfo) iterator.next();
			        compeleteSize += detail.getCompeleteSize();
			        nSize += detail.getEndPos() - detail.getStartPos() + 1;
			        Log.v("TAG", "getDownloaderInfors stat" + detail.getStartPos()
							+ " end" + detail.getEndPos() + " compeleteSize:"
							+ compeleteSize);
				}
				
				// With no size, no file on disk, or records claiming completion while the file is
				// shorter, the last record's completion is reset to 0. The value returned is still
				// computed from the sums read before the reset.
				if(nSize == 0 ||  (fileTmp == null || !fileTmp.isFile() ||
						(compeleteSize >= nSize && fileTmp.length() < nSize) ))
			 	{
					if (detail != null)
					{
					  dao.updataInfos(detail.getThreadId(), 0, downloadUrl);
					}
	            }
				float fProgress = compeleteSize;
				if(nSize > 0)
					  fProgress /= nSize;
				    nProgress = (int)(fProgress*100);
		    }
			return nProgress;
    }
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(nsmmain); 
		
		wxcs.onCreate(this);
		 // Must be created before init, since initProgress uses it for every entry.
		 dao = new Dao(this);  
		 
		GameSelector.smainActivity = this;
		init();
		
		  mListView = (ListView) findViewById(	listView1);

	         myAdapter = new MyAdapter();
	        mListView.setAdapter(myAdapter);

	        // 设置item监听
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int pos,
	                    long id) {

	                // The click position indexes mListTitle, the same list the adapter draws from.
	                HttpFileInfo info = mListTitle.get(pos);
	                startDownload(info);

	            }
	        });
	        
	        // Redraws the list when a picture download finishes, so setImage can pick up the newly
	        // cached file.
	        LoadImgThread.instance().setLister(new LoadImgThread.FinishLister(){
	        		public void OnFinish()
	        		{
	        			myAdapter.notifyDataSetChanged();
	        		}});
	     progressbase.instance();
	}
 
 
	public void startDownload(HttpFileInfo info) {
		   //初始化下载
		   if(info == null)
			   return ;
		   
		     if(info.mStrFileName!= null)
		     {
		    	File fileTmp = new File(info.mStrFileName);
			   	      
			   	      // Stored progress is cleared when a partial download has no file, or when an
			   	      // unfinished entry is not redownloadable. The entry then starts over instead
			   	      // of resuming.
			   	      if(info.mnProgress > 0 && (fileTmp == null || !fileTmp.isFile() || 
		    	    		  (!info.isFinish() && !info.mnIsReDownload) ))
			     {
			    	  List<DownloadInfo> infos = dao.getInfos(info.mStrUrl);
			    	  if(infos != null)
			    	  { if(infos.size()> 0){
			    		  DownloadInfo detail = infos.get(0);
		    			  dao.updataInfos(detail.getThreadId(), 0, detail.getUrl());
		    			  info.mnProgress = 0;}
			    	  }
			     }
		     }
		      	// Checked after the possible reset, so a cleared entry downloads again rather than
		      	// installing.
		      	if(info.isFinish())
		      	{
					// 执行动作  
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setDataAndType(Uri.parse("file://" + info.mStrFileName), "application/vnd.android.package-archive");  
					startActivity(intent);  
		      	}
		      	else{
				String strName =info.mStrName;// 名称
		    		
				String strUrl =  info.mStrUrl;	


				String strPath = SD_PATH + strName;// 存储路径

				Downloader downloader = downloaders.get(strUrl);
				if (downloader == null) {
					 	if(info != null)
					 	{
					 		mbcAgent.onEvent(this, "onclick");
					 	}
						downloader = new Downloader(info.mStrName,strUrl, strPath, 1, this,
								mHandler, dao);
						downloader.mbIsRedownload= info.mnIsReDownload;
						downloaders.put(strUrl, downloader);
				}
				// A downloader that is already running is left alone; otherwise its saved state is
				// loaded before download starts.
				if( !downloader.isdownloading()) 
				{
				   downloader.getDownloaderInfors();
					  downloader.download();
				   
				}
			  }
  }

	/**
	 * Runs the given Runnable on a new thread; with a null Runnable the thread does nothing.
	 */
	public class LoadChapterThread extends Thread {
		Runnable mRunnable = null;
		public LoadChapterThread(Runnable pRunable) {
			mRunnable = pRunable;
		}

		public void run() {
		    if(mRunnable != null)
		    	mRunnable.run();
		}
	}
	
	
	ListView mListView = null;
	MyAdapter myAdapter = null;
	/**
	 * The button's tag is the entry set in getView. For a running, redownloadable entry it asks
	 * whether to pause. startDownload runs right away regardless, and with a running downloader it
	 * starts nothing new.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener(){
		public void onClick(final View view)
		{
			if(view.getTag() == null)
			   return;
			
			HttpFileInfo info = (HttpFileInfo)view.getTag();
			if(info != null  && info.mStrName != null && info.mnIsReDownload)
			{
			  final Downloader down = downloaders.get(info.mStrUrl);
			  if(down != null && down.isdownloading())
			  {	
				new AlertDialog.Builder(GameSelector.this)
				.setTitle("提示").setMessage("是否暂停下载?")  
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		        	             //用户按"取消"按钮的事件  
		                }  
		            }).setPositiveButton("是",new DialogInterface.OnClickListener(){  
		                public void onClick(DialogInterface dialog, int which) {  
		                	 down.pause();
		                	 myAdapter.notifyDataSetChanged();
		                }  
		                }).show();
			  }
			}
			startDownload(info);
		}};
	
	  /**
	   * A fresh row is inflated for every call, without reusing convertView. getItem and getItemId
	   * return null and 0, so callers go by position.
	   */
	  class MyAdapter extends BaseAdapter {

	        @Override
	        public int getCount() {
	            return mListTitle.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return null;
	        }

	        @Override
	        public long getItemId(int position) {
	            return 0;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {

	            HttpFileInfo info = mListTitle.get(position);
	            View view = getLayoutInflater().inflate(
	            		listitem, null);
	            TextView tvDest = (TextView) view.findViewById(listdest);
	            TextView tvSize = (TextView)view.findViewById(listsize);
	            TextView tvTitle = (TextView) view.findViewById(listtitle);
	            ImageView imager =  (ImageView)view.findViewById(listimageView1);
	      	   if(info.mnicon != 0)	 
	      		 imager.setBackgroundResource(info.mnicon);
	      	    Button btn = (Button)view.findViewById(listbutton1);
	      	     btn.setTag(info);
	      	   btn.setOnClickListener(mClickListener);
	            ProgressBar bar = (ProgressBar)view.findViewById(listprogressBar1);

	            tvDest.setText(info.mStrDesc);
	            tvTitle.setText(info.mStrName);
	            tvSize.setText("大小:" + info.mnSize + "M");
	            bar.setMax(100);
	            bar.setProgress(info.mnProgress);
	            // The button reads install when finished, pause when running and redownloadable,
	            // and download otherwise. It keeps the layout's text while no downloader exists.
	            if(info.isFinish())
	                btn.setText("安装");
	            else{
	                  Downloader down = downloaders.get( info.mStrUrl);
	            	if( down !=null)
	            		 {
	            		   utility.Log("", "isdownloading=" + down.isdownloading());
	            		 if( down.isdownloading() && info.mnIsReDownload)
	            			btn.setText("暂停");
	            		 else 
	            			 btn.setText("下载");
	            		 }
	            }
	            
	          if(info != null && info.mStrUrlPic != null && info.mStrUrlPic.contains("http://"))
	        	  LoadImgThread.instance().setImage(imager, mviewList, mbitmapList, info.mStrUrlPic,listicon);
	            return view;
	        }
	    } 
	  
	  @Override
	    protected void onDestroy() {
		  // Keep count 0 resets every tracked view to the default icon and recycles every tracked
		  // bitmap.
		  LoadImgThread.instance().recycleMemory(mviewList, mbitmapList, listicon,0);
		  
		  GameSelector.smainActivity = null;
		  super.onDestroy();
	    }
	  
	  @Override
	    protected void onPause() {
		  wxcs.onPause();
		  super.onPause();
	    }
	    @Override
	    protected void onResume() {
	    	wxcs.onResume();
	     	super.onResume();
	    }
	    
	    /**
	     * Parallel lists that LoadImgThread.setImage appends to and trims, oldest first.
	     */
	    List<View> mviewList = new ArrayList<View>();
	    List<Bitmap> mbitmapList = new ArrayList<Bitmap>();
}
