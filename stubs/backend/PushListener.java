// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Receives each push the server sends, so that a runner or a test can hand it to the app's push
// stand-in. pushUserId/channelId are the ids the master registered through /sifu/updateSifuPushId
// (null when none was registered); messageJson is {"type","orderId","title","text"}.
package backend;

public interface PushListener {
    void onPush(String pushUserId, String channelId, String messageJson);
}
