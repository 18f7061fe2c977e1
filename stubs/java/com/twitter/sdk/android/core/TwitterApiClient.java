// Stand-in for Twitter Kit (not served by any registry here): only the members the app calls; signs no one in by itself.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Twitter's API can't be reached: every call fails with a TwitterException. */
public class TwitterApiClient {
    public TwitterApiClient(TwitterSession session) {
    }

    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) -> new UnreachableCall();
    }

    static class UnreachableCall implements Call<User> {
        private boolean executed, canceled;

        @Override
        public Response<User> execute() throws IOException {
            executed = true;
            throw new IOException(new TwitterException("Twitter API is not reachable"));
        }

        @Override
        public void enqueue(Callback<User> callback) {
            executed = true;
            callback.onFailure(this, new TwitterException("Twitter API is not reachable"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new UnreachableCall();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }
    }
}
