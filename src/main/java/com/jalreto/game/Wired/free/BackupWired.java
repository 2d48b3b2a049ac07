/*
 * Turns the progress file files/wired/progress.bin into text and back. export deflates the raw
 * file into a one-entry zip named "a" and Base64-encodes it, and restore decodes that same format,
 * overwrites the file and then calls ManagerProgress.init. The MD5 helpers hash any file path and
 * render the digest as lowercase hex.
 */
package com.jalreto.game.Wired.free;

import net.iharder.Base64;
import android.content.Context;

import com.jalreto.game.engine.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 
 * Backup Wired
 * 
 *
 *
 */
public class BackupWired implements IBackup {

	/**
	 * Computes the MD5 digest of a file.
	 */
    public static byte[] createChecksum(String filepath) throws Exception {
       FileInputStream fis =  new FileInputStream(filepath);
    
       byte[] buffer = new byte[1024];
       MessageDigest complete = MessageDigest.getInstance("MD5"); //NOPMD
       int numRead;
    
       // Reads in 1024-byte chunks until read returns -1; a read of zero bytes just loops again.
       do {
           numRead = fis.read(buffer);
           if (numRead > 0) {
               complete.update(buffer, 0, numRead);
           }
       } while (numRead != -1);
    
       fis.close();
       return complete.digest();
   }
    
    /*
    * Returns the MD5 checksum of a file as a hex string.
    */
    public static String getMD5Checksum(String filepath) throws Exception {
        byte[] b = createChecksum(filepath);
        String result = "";
    
            for (int i=0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // each byte gives exactly two digits; for example, 0x0a becomes "10a" and then
                // "0a", and the 16-byte digest gives 32 characters.
                result +=
                       Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
            }
        return result;
    }    
	

	@Override
	public String export(Context context) throws Exception {		
        FileInputStream fis = new FileInputStream(new File(new File(Game.getApplication().getFilesDir(),"wired"), "progress.bin"));        	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	ZipOutputStream zos = new ZipOutputStream(baos);
    	zos.putNextEntry(new ZipEntry("a"));
    	byte buffer[] = new byte[1024];
    	int r;
    	while ((r = fis.read(buffer)) >= 0) {
    		zos.write(buffer, 0, r);
    	}
		zos.closeEntry();
		fis.close();
		zos.close();
		baos.close();
    	return Base64.encodeBytes(baos.toByteArray());
	}

	@Override
	public void restore(Context context, String data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(data));
        ZipInputStream zis = new ZipInputStream(bais);
        ZipEntry entry = zis.getNextEntry();       
        // Data whose first entry is not "a" is rejected before the progress file is opened, so the
        // existing file is not overwritten in that case.
        if (entry != null && entry.getName().equals("a")) {        	
        	FileOutputStream fos = new FileOutputStream(new File(new File(Game.getApplication().getFilesDir(),"wired"), "progress.bin"));
        	byte buffer[] = new byte[1024];
        	int r;
        	try {
        		while ((r = zis.read(buffer)) >= 0) {
        			fos.write(buffer, 0, r);
        		}
        	} finally {
        		fos.close();
        	}
        	zis.close();
        	bais.close();        	
        	// Runs only after the file has been fully written and closed.
        	ManagerProgress.init();
        } else {
        	throw new RuntimeException("invalid data");
        }
	}

		
}
