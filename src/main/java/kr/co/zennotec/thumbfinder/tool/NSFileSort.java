package kr.co.zennotec.thumbfinder.tool;

import java.util.Comparator;

import net.cytetor.file.ns.NSFile;
import net.cytetor.file.type.FileType;

/**
 * Orders only directory pairs with different child counts, larger first; every other pair,
 * including nulls, compares as equal, so callers should use a stable sort.
 */
public class NSFileSort implements Comparator<NSFile> {
    @Override
    public int compare(NSFile o1, NSFile o2) {
        int ret = 0;

        // Directories with more child files come first
        if(o1  != null && o1.getFileType() == FileType.DIR &&
                o2  != null && o2.getFileType() == FileType.DIR &&
                o1.getChildFiles().size() != o2.getChildFiles().size()) {

            if(o1.getChildFiles().size() < o2.getChildFiles().size()) {
                ret = 1;
            } else {
                ret = -1;
            }

        }

        return ret;
    }
}
