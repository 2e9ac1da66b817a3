/*
 * Walks a directory tree recursively and tallies the files and subdirectories below a root; start
 * zeroes both counts, then the getters report the totals.
 */
package net.cytetor.file;

import java.io.File;

/**
 * 获取文件和文件夹数量
 */
public class FileCounter {

    private long fileCount;
    private long folderCount;

    public void start( File rootFile){
        fileCount = 0;
        folderCount = 0;
        load( rootFile );
    }

    private void load( File rootFile ){
        File[] files = rootFile.listFiles();
        // A null or empty listing adds nothing, and the root itself is never counted.
        if( null == files || files.length < 1 ){
            return;
        }
        for( File file : files ){
            if( file.isDirectory() ){
                folderCount += 1;
                load( file );
            }else {
                fileCount += 1;
            }
        }
    }

    public long getFileCount(){
        return fileCount;
    }

    public long getFolderCount(){
        return folderCount;
    }
}
