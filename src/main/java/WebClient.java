/*
 * Performs HTTP GET requests to a ratings service: fetchRate reads a rating, and submitScore posts
 * a name, level and score in the query string. fetchUrl reads the whole UTF-8 body into a string
 * and turns each failure into a numeric resultCode with a message. getError exposes that message
 * only while resultCode is positive. The public response field holds the body of the last call.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class WebClient {
	/**
	 * 0 means success; 1 to 5 map caught exceptions, and 7 means the server asked for an update.
	 */
	public int resultCode = 0;
	private String errorMessage = "";
	public String response = "";
	
	public WebClient() {
		resultCode = 0;
		errorMessage = "";
	}
	
	private String fetchUrl(String url) {
		HttpConnection conn = null;
		DataInputStream dis = null;
		InputStreamReader reader;
		String response = "";
		resultCode = 0;
		errorMessage = "";
		try {
			// The third argument asks the MIDP Connector to throw on timeouts instead of waiting
			// indefinitely.
			conn = (HttpConnection) Connector.open(url,Connector.READ_WRITE,true);
			conn.setRequestMethod(HttpConnection.GET);
			int responseCode = conn.getResponseCode();
			// Any status other than 200 becomes an IOException, so it ends up as resultCode 2 with
			// the code in the message.
			if(responseCode!=HttpConnection.HTTP_OK) {
				throw new IOException("HTTP responce code: "+responseCode);
			}
			dis = conn.openDataInputStream();
			reader = new InputStreamReader(dis,"UTF-8");
			int ch;
			while((ch=reader.read())!=-1) {
				response += (char)ch;
			}
			// The body is still returned when an update is required; only the result code marks
			// it.
			if(TextCodec.isUpdateRequired(response)) {
				resultCode = 7; // update required
				errorMessage = "O'yini yangilash kerak";
			}
		}
		catch(ConnectionNotFoundException e) {
			resultCode = 1; // connection error
			errorMessage = e.getMessage();
		}
		catch(IOException e) {
			resultCode = 2;
			errorMessage = e.getMessage();
		}
		catch(NullPointerException e) {
			resultCode = 3;
			errorMessage = e.getMessage();
		}
		catch(SecurityException e) {
			resultCode = 4;
			errorMessage = e.getMessage();
		}
		catch(ClassCastException e) {
			resultCode = 5;
			errorMessage = e.getMessage();
		}
		finally {
			// Both the stream and the connection are closed on every path, and close failures are
			// ignored.
			if(dis!=null) {
				try {
					dis.close();
				}
				catch(IOException e){}
			}
			if(conn!=null) {
				try {
					conn.close();
				}
				catch(IOException e){}
			}
		}
		return response;
	}

	/**
	 * Returns false for any non-zero code, including 7, even though response still holds the body.
	 */
	public final boolean fetchRate(int code) {
		String msg = "http://ratings.example/rate.php?from="+code;
		response = fetchUrl(TextCodec.encode(msg));
		if(resultCode==0) return true;
		return false;
	}

	/**
	 * Percent-encodes every UTF-8 byte, letters included. toHexString sign-extends negative bytes,
	 * for example 0xC3 gives "ffffffc3", so the last two digits are kept; 'A' gives "%41".
	 */
	private static String urlEncode(String s) {
		StringBuffer sb = new StringBuffer();
		try {
			byte[] bytes = s.getBytes("UTF-8");
			for(int i=0;i<bytes.length;i++) {
				sb.append("%");
				String hex = Integer.toHexString(bytes[i]);
				sb.append(hex.substring(hex.length() - 2));
			}
		} catch (UnsupportedEncodingException e) {
		}
		return sb.toString();
	}
	
	public final boolean submitScore(String name,int level,int score) {
		StringBuffer buf = new StringBuffer("http://ratings.example/rateadd.php?");
		buf.append("name="); buf.append(urlEncode(name));
		buf.append("&level="); buf.append(level);
		buf.append("&score="); buf.append(score);
		// The k parameter is TextProcessor.process applied to the level, score and a fixed suffix
		// joined into one string.
		buf.append("&k="); buf.append(TextProcessor.process(""+level+score+"YOUR_SECRET_KEY"));
		response = fetchUrl(TextCodec.encode(buf.toString()));
		// Success depends only on the body equalling "Ok" in any case; every other body overwrites
		// errorMessage with a failure message.
		if(response.equalsIgnoreCase("Ok")) return true;
		errorMessage = "Serverga reytingiz saqlanilmadi";
		return false;
	}
	
	public final String getError() {
		if(resultCode>0) return errorMessage;
		return "";
	}	
}
