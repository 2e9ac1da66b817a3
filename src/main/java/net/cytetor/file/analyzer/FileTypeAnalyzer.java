/*
 * Contract for mapping a file to a FileType, implemented by ImageFileAnalyzer.
 */
package net.cytetor.file.analyzer;

import java.io.File;

import net.cytetor.file.type.FileType;

public interface FileTypeAnalyzer {
    FileType getFileType( File file );
}
