package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * A wrapper class for {@link org.apache.http.cookie.Cookie} or
 * {@link org.apache.http.impl.cookie.BasicClientCookie}
 * making it Serializable.
 */
public final class SerializableCookie implements Serializable
{
	/**
	 * Must stay fixed so that previously serialized cookies still deserialize.
	 */
	private static final long serialVersionUID = 6374381828722046732L;

	// The cookie is marked as transient since
	// the actual serialization will be delegated to
	// writeObject(ObjectOutputStream) method in this class.
	private transient BasicClientCookie restoredCookie;
	/**
	 * Null after deserialization, when getCookie returns restoredCookie instead.
	 */
	private final transient Cookie cookie;

	/**
	 * Constructor for serialization.
	 *
	 * @param cookie
	 *            A {@link Cookie} from HttpClient
	 */
	public SerializableCookie(final Cookie cookie)
	{
		this.cookie = cookie;
	}

	public Cookie getCookie()
	{
		return restoredCookie != null ? restoredCookie : cookie;
	}

	/**
	 * The write order is the stream format. readObject must read the same fields in the same
	 * order.
	 */
	private void writeObject(final ObjectOutputStream out) throws IOException
	{
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());
	}

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Arguments evaluate left to right, so the name is read before the value, as they were
		// written.
		restoredCookie = new BasicClientCookie((String) in.readObject(),
				(String) in.readObject());
		restoredCookie.setComment((String) in.readObject());
		restoredCookie.setDomain((String) in.readObject());
		restoredCookie.setExpiryDate((Date) in.readObject());
		restoredCookie.setPath((String) in.readObject());
		restoredCookie.setVersion(in.readInt());
		restoredCookie.setSecure(in.readBoolean());
	}

}
