/*
 * Builds NSFile nodes while FileFinder walks a directory: each reported entry is typed by the
 * supplied FileTypeAnalyzer, attached to a node for its parent directory, and passed on to the
 * caller's Callback. listFiles clears the directory map and stores the analyzer and callback
 * before starting the walk.
 */
package net.cytetor.file.ns;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.cytetor.file.FileFinder;
import net.cytetor.file.analyzer.FileTypeAnalyzer;
import net.cytetor.file.type.FileType;

public class NSFilterFileFinder implements FileFinder.Callback {

    /**
     * Maps a parent path string to its directory node, so siblings share one parent NSFile.
     */
    private Map<String,NSFile> mapDir = new HashMap<>();
    private Callback callback;
    private FileTypeAnalyzer fileTypeAnalyzer;

    public interface Callback{
        void progress( NSFile parent, NSFile child );
    }

    public void listFiles( File rootDir, FileTypeAnalyzer fileTypeAnalyzer, boolean recursive, Callback callback ){
        mapDir.clear();
        this.callback = callback;
        this.fileTypeAnalyzer = fileTypeAnalyzer;
        FileFinder fileFinder = new FileFinder();
        fileFinder.start( rootDir, recursive, this );
    }

    @Override
    public void progress(File parent, File child) {

        FileType fileType = fileTypeAnalyzer.getFileType( child );
        String parentPath = child.getParent();
        NSFile parentFile = mapDir.get( parentPath );
        if( null == parentFile ){
            // Directory nodes created here have a null parent and the DIR type.
            parentFile = new NSFile( null, parent, FileType.DIR );
            mapDir.put( parentPath, parentFile );
        }
        NSFile childFile = new NSFile( parentFile, child, fileType );
        parentFile.addChild( childFile );
        callback.progress( parentFile, childFile );
    }

    @Override
    public void finish() {

    }
}
