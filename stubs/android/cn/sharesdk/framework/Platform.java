// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: a sign-in
// platform holding its listener and the identity of its last sign-in.
package cn.sharesdk.framework;

public abstract class Platform {

    protected PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * True once a sign-in has brought back a user id, until removeAccount.
     */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /**
     * Forgets the signed-in identity, so that the next showUser signs in again.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Signs in and reports the user's profile to the listener; account is null for the signed-in
     * user.
     */
    public abstract void showUser(String account);
}
