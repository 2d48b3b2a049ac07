/*
 * Fetches text over HTTP, trying a zipped copy of a server-hosted file first, then the plain URL,
 * then a zipped copy bundled in the app's assets. getHttpRes drives that order, calling
 * _getHttpRes for each network attempt and getStringFromZip to pull one entry's text out of an
 * archive stream. The remaining helpers scan strings for delimited values, open a named zip entry
 * as a stream, and turn numeric character references back into characters. Instance() hands out
 * one shared object, and initPara supplies a default server when none is configured.
 */
package com.lorvaren;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class httputility {
	static httputility _instance = null;
	/**
	 * Returns the open body stream on status 200 or 202, and null on any other status or on a URL
	 * or I/O error; the caller reads the stream.
	 */
	InputStream getHttpResStream(String url)
	{
		InputStream result = null;
		URL urlin;
		HttpURLConnection con = null;
		try {
			urlin = new URL(url);

			con = (HttpURLConnection) urlin.openConnection();
	        
	        con.setRequestProperty( "Content-Type", "text/html; charset=UTF-8");
	        con.setConnectTimeout(5000);
		      
		   con.connect();
		   int nCode = con.getResponseCode();
		   if(nCode != HttpURLConnection.HTTP_OK && nCode != HttpURLConnection.HTTP_ACCEPTED)
		        {
		            con.disconnect();
		            return null;
		        }
		   
		   result = con.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getHttpRes(String url, boolean bStart)
	{
		String sRet = null;
		String szZipEntry = null;
		String szDataUrl = null;
		
		// Only URLs on the configured server get the zip-first and asset fallbacks, so
		// wxcs.s_strServer must be set before this is called.
		if(url.contains(wxcs.s_strServer))
		{
			// For ".../dir/page.html": head is ".../dir/", end is "page.html", head2 is "page.",
			// the data URL becomes ".../dir/page.data" and the entry name is "page.html".
			int n1 = url.lastIndexOf('/');
			n1++;
			String head = url.substring(0,n1);
			String end = url.substring(n1);
			int n2 = end.lastIndexOf('.');
			n2++;
			String head2 = end.subSequence(0, n2).toString();
			// zipped copy of the file, named "<name>.data", next to it on the server
			szDataUrl = head + head2 + "data";
			szZipEntry = end;
			try {
				sRet = _getHttpRes(szDataUrl, true, end, false);
				// An empty result counts as a miss, so the plain URL is tried next.
				if(sRet != null && sRet.length() > 0)
				{
					return sRet;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		try {
			sRet = _getHttpRes(url, false, null, bStart);
		} catch (IOException e) {
			e.printStackTrace();
			sRet = null;
		}
		
		// fall back to the zipped copy bundled in the assets
		if(sRet == null)
		{
			if(szDataUrl != null && szZipEntry != null)
			{
				// Turns the data URL into an asset path by removing the server prefix, so
				// "S/dir/page.data" with server "S" becomes "dir/page.data".
				String szLocal = szDataUrl.replace(wxcs.s_strServer + "/", "");
				try {
					utility.Log("", "get local " + szLocal);
					InputStream is = wxcs.s_MainActivity.getResources().getAssets().open(szLocal);
					utility.Log("", "get local ok");
					sRet = getStringFromZip(is, szZipEntry);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
		return sRet;
	}
	
	/**
	 * Returns null when connect() fails, the status is not 200 or 202, or a plain body cannot be
	 * read whole. Other I/O errors reach the caller.
	 */
	public String _getHttpRes(String url, boolean bZip, String szZipEntry, boolean bStart) throws IOException
	{
		URL urlin = null;
		urlin = new URL(url);
        utility.Log("", "getHttpRes " + url + " host " + urlin.getHost());
        String result = null;
        HttpURLConnection conn = (HttpURLConnection) urlin.openConnection();
        
        // The Content-Type header is sent only on plain, non-zip requests that have bStart set.
        if(!bZip && bStart)
        {
        	conn.setRequestProperty( "Content-Type", "text/html; charset=UTF-8");
        }
        conn.setConnectTimeout(10000);
        // Any failure in connect() yields null. Errors from getResponseCode or reading the body
        // propagate to the caller.
        try{
        	conn.connect();
        }catch(Exception e)
        {
        	return result;
        }
	    int nCode = conn.getResponseCode();
	    if(nCode == HttpURLConnection.HTTP_OK || nCode == HttpURLConnection.HTTP_ACCEPTED)
	    {
	    	InputStream is = conn.getInputStream();
	    
	    	// The response's content type: a zipped body is read as an archive.
	    	String szContentType = conn.getContentType();
	    	{
	    		// && binds tighter than ||, so bZip alone forces archive reading whatever the
	    		// content type is.
	    		if(szContentType != null && szContentType.contains("zip") || bZip)
	    		{
	    			result =  getStringFromZip(is, szZipEntry);
	    		}
	    		else
	    		{
			        byte b[] = is == null ? null : InputStreamToByte(is);
			        if (b != null)
			        {
			        	result = new String(b, "utf-8");
			        	// Looks for an encoding declaration in the UTF-8 text. For encoding="gbk"
			        	// the bytes are decoded again as gbk. An unknown charset name throws
			        	// UnsupportedEncodingException to the caller.
			        	String strCode = getValue(result, "encoding=", "\"");
			        	if(strCode != null && !strCode.equals("utf-8") && !strCode.equals("UTF-8"))
			        	{
			        		result = new String(b, strCode);
			        	}
			        }
	    		}
	    	}
	    }
	    else
	    {
	    	utility.Log("", "Error! " + conn.getContentEncoding());
        	result = null;
	    }
	    conn.disconnect();
		return result;
	}
	
	/**
	 * On a read error this returns null, not the bytes read up to that point.
	 */
	public static byte[] InputStreamToByte(InputStream inputstream)
    {
        // Copies one byte at a time through a buffer until end of stream. The input stream is not
        // closed here.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(inputstream);
        try{
	        int ch;
	        while ( (ch = bis.read()) != -1 ) {
	        	bos.write( ch );
	        }	
        }catch(IOException e)
        {
        	e.printStackTrace();
        	return null;
        }
        return bos.toByteArray();
    }
	
	/**
	 * Scans entries in order and returns the text of the first file entry whose name ends with
	 * szZipEntryName, or of any file entry when that is null. A matching entry with no bytes is
	 * skipped. Returns null when nothing matches or on an I/O error.
	 */
	String getStringFromZip(InputStream input, String szZipEntryName)
	{
		ZipEntry zipEntry = null;   
        ZipInputStream zipInputStream = new ZipInputStream(input);
        
        try {
        	while((zipEntry = zipInputStream.getNextEntry()) != null)   
        	{
        		String szName = zipEntry.getName();
        		if(!zipEntry.isDirectory())   
                {
        			if(szName != null && (szZipEntryName == null || szName.endsWith(szZipEntryName)))    
        			{
        				byte[] bb = new byte[1024];
        				byte[] bytes = new byte[50*1024];
        				int nLen = 0;
        				int i = 0;
        				while((i=zipInputStream.read(bb)) != -1)
        				{
        					System.arraycopy(bb, 0, bytes, nLen, i);
	        				nLen += i;
	        				// Grows the buffer by 20 KB when less than 1024 bytes of room remain,
	        				// so the next read always fits. Starting at 51200, reaching nLen 50177
	        				// leaves 1023 bytes of room and grows the buffer to 71680.
	        				if(bytes.length - nLen < 1024)
	        				{
	        					byte[] bytes2 = new byte[bytes.length + 20*1024];
	        					System.arraycopy(bytes, 0, bytes2, 0, nLen);
	        					bytes = bytes2;
	        				}
        				}
        				
        				if(nLen > 0 )
        				{
        					return new String(bytes,0,nLen,"utf-8");
        				}
        			}
        		}
        	}
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();      
        } catch (IOException e) {   
            e.printStackTrace();   
        }
        return null;
	}
	
	/**
	 * Finds sStart, takes whichever of sEnd or sEnd2 comes first after it, and copies the text up
	 * to the next occurrence of that same delimiter. For "a href='x.mp4'" with sStart "href" and
	 * sEnd "'", buf becomes "x.mp4" and the method returns 13. It returns -1 with buf empty when
	 * no match is found.
	 */
	int getValue(String sSrc, int nStart, String sStart, String sEnd, String sEnd2, StringBuffer buf)
	{
		buf.setLength(0);
				
		int n1 = sSrc.indexOf(sStart, nStart);
		if(n1 >= 0)
		{
			int n2 = sSrc.indexOf(sEnd, n1);
			int n3 = -1;
			if(sEnd2 != null)
				n3 = sSrc.indexOf(sEnd2, n1);
			if(n2 < 0 || (n3 > 0 && n3 < n2))
			{
				n2 = n3;
				sEnd = sEnd2;
			}
			if(n2 >= 0)
			{
				n1 = n2 + 1;
				n2 = sSrc.indexOf(sEnd, n1 + 1);
				if(n1 >= 0 && n2 > 0)
				{
					buf.append(sSrc.subSequence(n1, n2).toString());
					return n2;
				}
			}
		}
		
		return -1;
	}
	
	int getRtspFrom3gpernet(String sSrc, int nStart, StringBuffer buf)
	{
		String sFind = "rtsp://";
		buf.setLength(0);
		int n1 = sSrc.indexOf(sFind, nStart);
		if(n1 >= 0)
		{
			int n2 = sSrc.indexOf("'", n1 + sFind.length());
			int n3 = sSrc.indexOf("\"", n1 + sFind.length());
			if(n2 < 0 || (n3 > 0 && n3 < n2))
			{
				n2 = n3;
			}
			if(n2 >= 0)
			{
				buf.append(sSrc.substring(n1, n2));
				return n2;
			}
		}
		return -1;
	}
	
	/**
	 * Copies from the next '>' up to the following '<', keeping the '>' itself. For "<b>Title</b>"
	 * from 0, buf gets ">Title" and the method returns 8.
	 */
	int getDesFrom3gpernet(String sSrc, int nStart, StringBuffer buf)
	{
		buf.setLength(0);
		int n1 = sSrc.indexOf(">", nStart);
		if(n1 >= 0)
		{
			int n2 = sSrc.indexOf("<", n1 + 1);
			if(n2 >= 0)
			{
				buf.append(sSrc.substring(n1, n2));
				return n2;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the text between the first two occurrences of sEnd found at or after sStart, or null
	 * when they are not both present.
	 */
	String getValue(String sSrc, String sStart, String sEnd)
	{
		int n1 = sSrc.indexOf(sStart, 0);
		int n2 = -1;
		if(n1 >= 0)
		{
			n2 = sSrc.indexOf(sEnd, n1);
			if(n2 >= 0)
			{
				n1 = n2 + 1;
				n2 = sSrc.indexOf(sEnd, n1);
				if(n1 >= 0 && n2 > 0)
					return sSrc.subSequence(n1, n2).toString();
			}
		}
		return null;
	}
	
	void initPara()
	{
	    if (wxcs.s_strServer.length() == 0)
	        wxcs.s_strServer = "http://repo.example/svn/trunk";
	}
	
	public static httputility Instance() {
		if(null == _instance)
			_instance = new httputility();
		return _instance;
	}

	
	
	/**
	 * Splits on ";&#", "&#" or ";" and turns each piece of exactly five digits into the char with
	 * that code. Other pieces are appended unchanged and the separators are dropped, so
	 * "&#12345;x" yields the char 12345 followed by "x".
	 */
	public static String decode(String str){
        String[] arrStr=str.split(";&#|&#|;");
        StringBuffer outStr=new StringBuffer("");
        for(int i=0;i<arrStr.length;i++){
            if(arrStr[i].matches("\\d{5}")){
                outStr.append((char)Integer.parseInt(arrStr[i]));
            }else
                outStr.append(arrStr[i]);
        }
        return outStr.toString();
    }
	
	/**
	 * The returned stream reads from the open ZipFile, so the file stays open as long as the
	 * stream is used; closing the stream closes the file.
	 */
	static public InputStream UpZip(String zipPath, String filename) throws Exception
	{
		Log.v("XZip", "UpZip(String, String)");
		// Looks up the entry by its exact name inside the archive.
		ZipFile zipFile = new ZipFile(zipPath);
		ZipEntry zipEntry = zipFile.getEntry(filename);
		return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
			@Override
			public void close() throws IOException {
				super.close();
				zipFile.close();
			}
		};
		
	}
	
	/**
	 * Runs decode on a sample string and prints the result to standard output.
	 */
	public static void main(String args[])
	{
		String result = decode("&# 31859;&# 24066;&# 24055;&# 34903;&# 36947");
		System.out.println(result);
		   
	}
	
}
