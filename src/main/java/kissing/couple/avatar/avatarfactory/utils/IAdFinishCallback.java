/*
 * Callback signalling that an ad has finished or failed to show.
 */
package kissing.couple.avatar.avatarfactory.utils;

public interface IAdFinishCallback {
    void onCallback();
}
