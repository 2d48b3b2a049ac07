/*
 * Writes a file while reporting progress: each call to the three-argument write method adds its
 * count to a running total and passes that total to the owning DownloadTask.
 */
package com.evvetec.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class CountingRandomAccessFile extends RandomAccessFile {
    final DownloadTask task;
    /**
     * Counts bytes written since construction, not the file's length or any earlier offset.
     */
    private int bytesWritten = 0;

    public CountingRandomAccessFile(DownloadTask task, File file, String mode) throws FileNotFoundException {
        super(file, mode);
        this.task = task;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        bytesWritten += count;
        task.publishProgress(bytesWritten);
    }

}
