/*
 * Wraps one boolean set at construction; isLiked returns it unchanged.
 */
package com.solvafen.novel.event;

//点赞事件
public class StackLikeEvent {
    boolean liked;
    public StackLikeEvent(boolean liked){
       this.liked = liked;
    }
    public boolean isLiked(){
        return liked;
    }
}
