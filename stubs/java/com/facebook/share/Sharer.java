// Stand-in for the Facebook Android SDK's com.facebook.share.Sharer (not served from Maven
// Central): the result type of a share.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
