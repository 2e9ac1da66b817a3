/*
 * Walks a directory, reporting each entry to a Callback and descending into subdirectories only
 * when recursive is set; start stores both for load to use and calls finish once after the walk.
 */
package net.cytetor.file;

import java.io.File;

/**
 * 搜索文件
 */
public class FileFinder {

    public interface Callback{
        void progress( File parent, File child );
        void finish();
    }

    private Callback callback;
    private boolean recursive;

    public void start( File rootDir, boolean recursive, Callback callback ){
        this.callback = callback;
        this.recursive = recursive;
        load( rootDir );
        this.callback.finish();
    }

    private void load( File rootDir ){
        File fileRoot = new File( rootDir.getPath() );
        File[] files = fileRoot.listFiles();
        if( null == files || files.length < 1 ){
            return;
        }
        for( File file : files ){
            // Each entry is reported before its own contents, so a directory always precedes its
            // children.
            callback.progress( fileRoot, file );
            if( file.isDirectory() ){
                if( recursive ){
                    load( file );
                }
            }
        }
    }
}
