package kr.co.zennotec.thumbfinder.tool;

import java.util.Comparator;

import net.cytetor.file.ns.NSFile;
import net.cytetor.file.type.FileType;

/**
 * Orders directories by child count, larger first; other entries and nulls come after all
 * directories and compare as equal among themselves.
 */
public class NSFileSort implements Comparator<NSFile> {
    @Override
    public int compare(NSFile o1, NSFile o2) {
        int ret = 0;

        // Directories with more child files come first; anything else counts as -1 files
        int size1 = o1 != null && o1.getFileType() == FileType.DIR ? o1.getChildFiles().size() : -1;
        int size2 = o2 != null && o2.getFileType() == FileType.DIR ? o2.getChildFiles().size() : -1;
        if(size1 != size2) {

            if(size1 < size2) {
                ret = 1;
            } else {
                ret = -1;
            }

        }

        return ret;
    }
}
