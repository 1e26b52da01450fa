package com.branefen.jjyx.net;

import static org.junit.Assert.assertNotNull;

import com.branefen.jjyx.interfaces.HttpCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Test support: records the requests HttpClient hands to its pool. With send=false they are only
 * kept, so a test can feed a reply to HttpClient's handler in their place (there is no server).
 */
public final class SentRequests {
    public final List<Thread> sent = new CopyOnWriteArrayList<>();

    public static SentRequests install(final boolean send) {
        final SentRequests requests = new SentRequests();
        HttpClient.getInstance().executor = new ScheduledThreadPoolExecutor(2) {
            @Override
            public void execute(Runnable command) {
                requests.sent.add((Thread) command);
                if (send) {
                    super.execute(command);
                }
            }
        };
        return requests;
    }

    /** The last POST to the path. */
    public PostRequestThread post(String path) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i) instanceof PostRequestThread && path.equals(((PostRequestThread) sent.get(i)).url)) {
                return (PostRequestThread) sent.get(i);
            }
        }
        return null;
    }

    public String body(String path) {
        PostRequestThread post = post(path);
        assertNotNull("no POST to " + path, post);
        return post.body;
    }

    public static HttpCallback callback(Thread request) {
        return request instanceof PostRequestThread ? ((PostRequestThread) request).callback : ((GetRequestThread) request).callback;
    }

    /** Delivers a server reply for the request the way HttpClient delivers one. */
    public void answer(Thread request, String reply) {
        if (request instanceof PostRequestThread) {
            HttpClient.getInstance().handleResponse(request, reply, callback(request));
        } else {
            HttpClient.getInstance().handleGetResponse(request, reply, callback(request));
        }
    }

    public void answer(String path, String reply) {
        PostRequestThread post = post(path);
        assertNotNull("no POST to " + path, post);
        answer(post, reply);
    }
}
