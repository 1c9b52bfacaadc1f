/*
 * A Java-serialisable wrapper for HttpCookie, which is not Serializable itself. writeObject writes
 * the cookie's fields by hand, and readObject builds a new cookie into decodedCookie, which
 * getCookie prefers over the wrapped one. Max age is saved as an absolute expiry time and turned
 * back into seconds remaining on read, so time spent in storage counts against the cookie.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Date;

public final class SerializableCookie2 implements Serializable {
    /**
     * Both fields are transient, so only the values written by hand enter the stream, and cookie
     * is null after deserialisation.
     */
    private final transient HttpCookie cookie;
    private transient HttpCookie decodedCookie;

    public SerializableCookie2(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public final HttpCookie getCookie() {
        HttpCookie bestCookie = this.cookie;
        if (this.decodedCookie != null) {
            bestCookie = this.decodedCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(this.cookie.getName());
        stream.writeObject(this.cookie.getValue());
        stream.writeObject(this.cookie.getComment());
        stream.writeObject(this.cookie.getDomain());
        long maxAge = this.cookie.getMaxAge();
        Date date;
        // A value of -1 marks a session cookie with no expiry and is saved as null; otherwise, max
        // age 3600 saved at time t becomes t plus 3,600,000 ms.
        if (maxAge == -1) {
            date = null;
        } else {
            date = new Date(1000 * maxAge + System.currentTimeMillis());
        }
        stream.writeObject(date);
        stream.writeObject(this.cookie.getPath());
        stream.writeInt(this.cookie.getVersion());
        stream.writeBoolean(this.cookie.getSecure());
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Values must be read in exactly the order writeObject wrote them.
        this.decodedCookie = new HttpCookie((String) stream.readObject(), (String) stream.readObject());
        this.decodedCookie.setComment((String) stream.readObject());
        this.decodedCookie.setDomain((String) stream.readObject());
        Date expiringDate = (Date) stream.readObject();
        if (expiringDate != null) {
            // A date already past gives max age 0, which makes hasExpired true, so the store drops
            // the cookie on its next read. Otherwise the remaining milliseconds are cut to whole
            // seconds, so 90,500 ms gives 90.
            long maxAgeMillis = expiringDate.getTime() - System.currentTimeMillis();
            long maxAge = maxAgeMillis <= 0 ? 0 : maxAgeMillis / 1000;
            this.decodedCookie.setMaxAge(maxAge);
        } else {
            this.decodedCookie.setMaxAge(-1);
        }
        this.decodedCookie.setPath((String) stream.readObject());
        this.decodedCookie.setVersion(stream.readInt());
        this.decodedCookie.setSecure(stream.readBoolean());
    }
}
