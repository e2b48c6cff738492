/*
 * Event type exposing a book identifier string through its single getter.
 */
package com.solvafen.novel.event;

public class BookLikeEvent {
    String bookId;
    public String getBookId(){
        return bookId;
    }
}
