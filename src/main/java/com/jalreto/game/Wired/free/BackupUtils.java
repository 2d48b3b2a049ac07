/*
 * Packs a Serializable object into Base64 text and back. encode Java-serializes the object into
 * one zip entry named "a" and Base64-encodes the zip bytes, and decode undoes those steps in
 * reverse order.
 */
package com.jalreto.game.Wired.free;

import net.iharder.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BackupUtils {
	
	/**
	 * Décode une chaine Base64 contenant un objet zippé.
	 * Retourne null si l'entrée "a" est absente.
	 */
	public static Object decode(String b64) throws IOException, ClassNotFoundException {			

		Object obj = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(b64));
        ZipInputStream zis = new ZipInputStream(bais);
        // Only the first entry is examined, so a stream whose first entry has any other name also
        // yields null.
        ZipEntry entry = zis.getNextEntry();       
        if (entry != null && entry.getName().equals("a")) {        	
        	ObjectInputStream ois= new ObjectInputStream(zis);
        	obj = ois.readObject();
        	ois.close();
        	zis.close();
        	bais.close();
        }
        return obj;
	}

	public static String encode(Serializable obj) throws IOException {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	ZipOutputStream zos = new ZipOutputStream(baos);
    	zos.putNextEntry(new ZipEntry("a"));
    	ObjectOutputStream oos = new ObjectOutputStream(zos);
    	oos.writeObject(obj);
    	zos.closeEntry();
    	oos.close();
    	// The byte array is read only after the zip stream is closed, so the zip's trailing
    	// directory is part of the encoded text.
    	zos.close();
    	baos.close();        	
    	return Base64.encodeBytes(baos.toByteArray());
	}
	
		
}
