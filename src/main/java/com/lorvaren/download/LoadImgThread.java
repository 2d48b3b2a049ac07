/*
 * Caches remote pictures as files in a tmp directory on the sdcard and shows them in ImageViews.
 * Each file is named by the MD5 of its URL plus ".jpg". setImage decodes a cached file when one
 * exists, and otherwise AddTask queues the URL. Handler message 1 polls CheckTask every second,
 * and CheckTask starts a DownloadFileAsync for the newest queued URL while fewer than two are
 * running. A finished download sends message 2, which calls the FinishLister so the caller redraws
 * and setImage finds the file. mDownLoad and mTaskCount are guarded by the instance lock.
 */
package com.lorvaren.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lorvaren.cellcom.MD5;
import com.lorvaren.config;
import com.lorvaren.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class LoadImgThread {
	
	static LoadImgThread _instance = null;
	/**
	 * Returns true when the file is already cached or the URL is already queued, and false when it
	 * queues the URL or the input is unusable. A copy is queued, not the caller's object.
	 */
	boolean AddTask(TitleInfo info)
	{
		synchronized (this) {
		if(info == null || info.mStrThumb == null)
			return false;
		
		info = info.Clone();
		String sztmpPath = getTitleImageName(info);
		File file = new File(sztmpPath);
		if(file != null && file.isFile() && file.length() > 0)
			return true;
		for(int i=0;i<mDownLoad.size();i++)
		{
			TitleInfo queued = mDownLoad.get(i);
			if(queued != null && queued.mStrThumb.equals(info.mStrThumb))
				return true;
		}
		
		info.mStrLocalUrl = sztmpPath;
		mDownLoad.add(info);
		int nRemoveTask = 0;
		// The queue holds at most 20 items and drops the oldest first. CheckTask takes from the
		// end, so the newest requests load first.
		while(mDownLoad.size() > 20)
		{
			mDownLoad.remove(0);
			nRemoveTask++;
		}
		utility.Log("","AddTask 2 " + info.mStrThumb);
		mHandler.sendEmptyMessageDelayed(1, 50);
		}
		return false;
	}
	public void CheckTask()
	{
		synchronized (this) {
			// No more than two downloads run at once; further items wait for a later poll.
			if(mDownLoad.size() <= 0 || mTaskCount >= 2)
			   return;
			
			 TitleInfo info = mDownLoad.remove(mDownLoad.size()-1);
			 utility.Log("","AddTask CheckTask 2 " + info.mStrThumb);
			 if(info.mStrThumb != null && info.mStrThumb.length() > 0)
			 {
				 // Counted here, under the lock, so a queued task already counts toward the two.
				 mTaskCount++;
                 new DownloadFileAsync().execute(info.mStrThumb, info.mStrLocalUrl);
			 }
		}
	}
	native String Encode(String str);
	/**
	 * Returns the MD5 text of the URL from MD5.MD5Encode; if the algorithm is missing, a fixed
	 * name is returned instead, and every URL then maps to one file.
	 */
	String Encode2(String str)
	{
		try {
			return MD5.MD5Encode(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "dsadjkjdsaiuudsada";
	}
	int mTaskCount = 0;
	public void InitThread()
	{
		// Starts the polling loop 2 s after the instance is created.
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}
	/**
	 * Stops polling and drops any pending finish notification.
	 */
	public void OnDestoy()
	{
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	 public interface FinishLister
	    {
	    	  public void OnFinish();
	    }
	 FinishLister mFinishLister = null;
	 public void setLister(FinishLister finishLister )
	    {
	    	  mFinishLister = finishLister;
	    }
	 	  /**
	 	   * Bound to the looper of the thread that first calls instance(). Message 1 reschedules
	 	   * itself 1 s ahead before checking the queue, so polling goes on until OnDestoy removes
	 	   * it.
	 	   */
	 	  Handler mHandler =  new Handler()
	    {
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what == 1)
				{
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessageDelayed(1, 1000);
					CheckTask();
				}
				else if(msg.what == 2)
				{
					mHandler.removeMessages(2);
					if(mFinishLister != null)
			 	        mFinishLister.OnFinish();
				}
			}};
	
	/**
	 * Lazily creates the single instance on first use, which also starts polling.
	 */
	public static LoadImgThread instance()
	{
		if(_instance == null)
		{
			_instance = new LoadImgThread();
			_instance.InitThread();
		}
		return _instance;
	}
	
	class TitleInfo
	{
		String mStrThumb = "";
		String mStrLocalUrl = "";
		TitleInfo Clone()
		{
			TitleInfo info = new TitleInfo();
			info.mStrThumb = mStrThumb;
			info.mStrLocalUrl = mStrLocalUrl;
			return info;
		}
	}
	List<TitleInfo> mDownLoad = new ArrayList<TitleInfo>();
	
	
	   
	   /**
	    * Arguments are the picture URL, then the local file path.
	    */
	   class DownloadFileAsync extends AsyncTask<String, String, String> {
		    
		    @Override    
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		    @Override
		    protected String doInBackground(String... aurl) {
		        int count;
		        InputStream input = null;
		        OutputStream output = null;
	        		 try{
		            URL url = new URL(aurl[0]);
		            String sztmpPath = aurl[1];

		            URLConnection conexion = url.openConnection();
		            conexion.connect();
		            // this will be useful so that you can show a tipical 0-100% progress bar
		            int lenghtOfFile = conexion.getContentLength();
		            utility.Log("ANDRO_ASYNC","Lenght of file: " + lenghtOfFile);

		            // The content is read through a second stream from the URL, separate from the
		            // connection used for the length.
		            input = new BufferedInputStream(url.openStream());
		            output = new FileOutputStream(sztmpPath);

		            byte data[] = new byte[1024];

		            long total = 0;

		            while ((count = input.read(data)) != -1) {
		                total += count;
		                // publishing the progress....
		                publishProgress(""+(int)((total*100)/lenghtOfFile));
		                output.write(data, 0, count);
		            }

		            output.flush();
		            output.close();
		            input.close();
		            
		            // After a good download, a poll runs soon so the next task can start, and
		            // listeners are told 200 ms later.
		            mHandler.sendEmptyMessageDelayed(1, 10);
		            mHandler.sendEmptyMessageDelayed(2, 200);
		            
	        		 }catch(Exception e){                   
	        			 utility.Log("error", String.valueOf(e.getMessage())); 
	        			 e.printStackTrace();                 
	        			 // A partial file would count as cached, so it is removed.
	        			 try {
	        				 if (output != null) {
	        					 output.close();
	        					 // The file is deleted only when the output stream was opened.
	        					 new File(aurl[1]).delete();
	        				 }
	        				 if (input != null)
	        					 input.close();
	        			 } catch (Exception e2) {
	        			 }
	        			 }      
	        	// Runs after success and after failure alike, freeing a slot for CheckTask.
	        	synchronized (LoadImgThread.this) {
	        		mTaskCount--;
	        	}
		        return null;

		    }
		    protected void onProgressUpdate(String... progress) {
		         utility.Log("ANDRO_ASYNC",progress[0]);
		    }

		    @Override
		    protected void onPostExecute(String unused) {
		    }

		} 
	   /**
	    * Makes sure the tmp directory exists, deleting a plain file in its place; mkdir creates
	    * only that last directory level.
	    */
	   String getTitleImageName(TitleInfo info)
	   {
		   String strImage = Encode2(info.mStrThumb) +".jpg";
		   String sztmpDir = config.getSdcardDir() + "/tmp/";
		   String sztmpPath = sztmpDir + strImage;
		   File tmpFile = new File(sztmpDir);
		   if(tmpFile == null || !tmpFile.exists()|| tmpFile.isFile())
		    {
			   if(tmpFile.isFile())
				   tmpFile.delete();
			   
			   tmpFile.mkdir();
	        }
		   return sztmpPath;
	   }
	  public boolean setImage(ImageView imager, List<View> viewList,List<Bitmap> bitmapList,  String url, int defImg)
	  {
		   boolean bisFind= false;
		   TitleInfo info = new TitleInfo();
		   info.mStrThumb = url;
		   // Trims the tracked lists to the newest 10 before another image is added.
		   recycleMemory(viewList,bitmapList,defImg, 10);
		   String sztmpPath = getTitleImageName(info);
		   if(sztmpPath != null)
		   {
		    	File tmpFile = new File(sztmpPath);
		    	if(tmpFile != null && tmpFile.isFile() && tmpFile.length() > 0)
		    	{ 
					Bitmap bitmap =  BitmapFactory.decodeFile(sztmpPath);
					if(bitmap != null){
						imager.setImageBitmap(bitmap);
						viewList.add(imager);
						bitmapList.add(bitmap);
						bisFind = true;
				    }
		    	}
			}
		   // On a cache miss the view keeps its current image, and the URL is queued for download.
		   if(!bisFind)
		      AddTask(info);
		   
		   return bisFind;
	  }
	  /**
	   * Removes from the front until only nKeepCount entries remain. The i-- keeps i at 0, and
	   * size is re-read each pass. With 13 tracked views and a keep count of 10, the three oldest
	   * are reset to defImg and their bitmaps recycled. A keep count of 0 clears both lists.
	   */
	  public void recycleMemory(List<View> viewList,List<Bitmap> bitmapList, int defImg, int nKeepCount)
	    {
	    	for(int i=0;i<viewList.size() - nKeepCount;i++)
	    	{
	    		 
			    ImageView imager =(ImageView)viewList.get(i);	
			    imager.setImageResource(defImg);
			    viewList.remove(i);
			    i--;
	    	}
	       	for(int i=0;i<bitmapList.size()- nKeepCount;i++)
	    	{
		    	Bitmap bitm = bitmapList.get(i);
		    	if(bitm != null && !bitm.isRecycled()){ 
		    		bitm.recycle();   //回收图片所占的内存  
		    		 System.out.println("recycle ");
		    	}
		    	bitmapList.remove(i);
		    	i--;
	    	}
	    }
	  
}
