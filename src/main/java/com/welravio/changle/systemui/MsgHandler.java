/*
 * Passes Android Handler messages to callbacks registered by integer code. registerMsg stores code
 * and callback pairs, the send methods post to the Handler built by newMsgHandler, and
 * handleMessage scans every pair when the message is delivered.
 */
package com.welravio.changle.systemui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Routes Handler messages to listeners registered per what-code. msgList and msgfun are parallel
 * lists kept in step by registerMsg.
 */
public class MsgHandler {

    private Handler msghandler;
    ArrayList msgList=new ArrayList();
    ArrayList msgfun=new ArrayList();

    /**
     * Uses the no-argument Handler constructor, so the Handler binds to the calling thread's
     * Looper and callbacks run on that thread. Calling this again replaces the Handler and keeps
     * the registrations.
     */
    public void newMsgHandler(){

        // newMsgHandler must run before any send, or msghandler is null.
        msghandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                int msgwhat=msg.what;
                Object obj=msg.obj;
                // Every listener registered for the code runs, in registration order. Duplicates
                // each fire, and unregistered codes are ignored.
                for(int i=0;i<msgList.size();i++){
                    // The stored Integer is unboxed and compared with the message's what code.
                    if(((Integer)msgList.get(i))==msgwhat){
                        ((MsgInterface)msgfun.get(i)).dealMsg(msgwhat, obj);
                    }
                }
            }
        };
    }

    public void registerMsg(int intMsg,MsgInterface msgInterface){
        msgList.add(intMsg);
        msgfun.add(msgInterface);
    }

    public void sendEmptyMessage(int msgWhat){
        msghandler.sendEmptyMessage(msgWhat);
    }

    public void sendMessage(int msgwhat,Object object){
        // Builds a new Message whose what and obj come back unchanged as the dealMsg arguments.
        Message msg=new Message();
        msg.what=msgwhat;
        msg.obj=object;
        msghandler.sendMessage(msg);
    }

    public void sendMessage(Message msg){
        msghandler.sendMessage(msg);
    }

    public interface MsgInterface {
        void dealMsg(int msgwhat,Object obj);
    }

}
