/*
 * Callback contract that receives parent and child NSFile pairs, then a finish signal.
 */
package net.cytetor.file.ns;

public interface NSFileProcess {
    void process( NSFile parent, NSFile child );
    void finish();
}
