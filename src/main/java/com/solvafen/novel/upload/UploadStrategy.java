/*
 * Declares an empty interface with no methods.
 */
package com.solvafen.novel.upload;

public interface UploadStrategy {

}
