/*
 * Routes each Message to the MessageAcceptor registered under the message's consumer number, kept
 * in one static table shared by every caller in the program, and returns whatever that acceptor
 * answers.
 */
package com.ixbeto.query.ide;

import com.ixbeto.base.util.IntHashtable;

public class MessageDispatcher {
    private static IntHashtable editorObjects = null;

    public static void addRelativeObject(short type, MessageAcceptor ma) {
        if (editorObjects == null) {
            editorObjects = new IntHashtable();
        }
        editorObjects.put(type, ma);
    }

    public static void removeRelativeObject(short type) {
        editorObjects.remove(type);
    }

    public static MessageAcceptor getObject(int objType) {
        return (MessageAcceptor) editorObjects.get(objType);
    }

    public static Object send(Message message) throws Throwable {
        if (message == null) {
            throw new Exception("非法的null命令对象。");
        }
        int objectType = message.getConsumer();
        MessageAcceptor msgConsumer = getObject(objectType);
        if (msgConsumer != null) {
            Object o = msgConsumer.receive(message);
            // clear runs only after an acceptor answers; with no acceptor for the number, send
            // returns null and leaves the message as it was.
            message.clear();
            return o;
        }
        return null;
    }
}
