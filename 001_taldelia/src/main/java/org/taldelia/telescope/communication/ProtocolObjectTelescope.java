package org.taldelia.telescope.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProtocolObjectTelescope {

	/**
	 * <pre>
	 * &lt;code&gt;op&lt;/code&gt; is the operation to invoke
	 *  op = 0 -- Response
	 *  op = 1 -- getRA
	 *  ...
	 *  (see ServerCommands for the remaining codes)
	 * </pre>
	 */
	int op;
	
	char[] param1 = new char[256];
	char[] param2 = new char[256];
	char[] param3 = new char[256];
	char[] msg = new char[256];

	/**
	 * The constructor for an operation without parameters.
	 * 
	 * @param op
	 *            The operation to invoke at server side
	 * @param msg
	 *            The message to send to the server. At server, the message is
	 *            casted to a "String" type
	 */
	public ProtocolObjectTelescope(int op, String msg) {

		this.op = op;
		
		// The message is terminated with '\0' and padded with spaces
		for(int i=0; i<256; i++){
			if(i < msg.length()) this.msg[i] = msg.charAt(i);
			else if(i == msg.length()) this.msg[i] = '\0';
			else this.msg[i] = ' ';	
		}
		
		for(int i=0; i<256; i++){
			if(i == 0){
				param1[i] = '\0';
				param2[i] = '\0';
				param3[i] = '\0';
			}else {
				param1[i] = ' ';
				param2[i] = ' ';
				param3[i] = ' ';
				
			}
		}
		
	}

	/**
	 * The constructor for an operation with parameters.
	 * 
	 * @param op
	 *            The operation to invoke at server side
	 * @param msg
	 *            The message to send to the server. At server, the message is
	 *            casted to a "String" type
	 * @param param1
	 *            First parameter to send
	 * @param param2
	 *            Second parameter to send
	 * @param param3
	 *            Third parameter to send
	 */
	public ProtocolObjectTelescope(int op, String msg, String param1,
			String param2, String param3) {

		this.op = op;

		for(int i=0; i<256; i++){
			if(i < msg.length()) this.msg[i] = msg.charAt(i);
			else if(i == msg.length()) this.msg[i] = '\0';
			else this.msg[i] = ' ';
			if(i < param1.length()) this.param1[i] = param1.charAt(i);
			else if(i == param1.length()) this.param1[i] = '\0';
			else this.param1[i] = ' ';
			if(i < param2.length()) this.param2[i] = param2.charAt(i);
			else if(i == param2.length()) this.param2[i] = '\0';
			else this.param2[i] = ' ';
			if(i < param3.length()) this.param3[i] = param3.charAt(i);
			else if(i == param3.length()) this.param3[i] = '\0';
			else this.param3[i] = ' ';	
		}
		
	}

	/**
	 * Constructs ProtocolObjectTelescope from an datagram sent.
	 * 
	 * @param data
	 *            The data received.
	 * 
	 * @throws IOException
	 */
	public ProtocolObjectTelescope(byte[] data) throws IOException,
			IndexOutOfBoundsException {

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		byte[] msg = new byte[256];
		op = dis.readInt();

		dis.read(msg, 0, 256);
		String cadena = new String(msg);
		cadena = cadena.substring(0, cadena.indexOf(0));
		this.msg = cadena.toCharArray();

		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0, cadena.indexOf(0));
		param1 = cadena.toCharArray();

		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0, cadena.indexOf(0));
		param2 = cadena.toCharArray();
		
		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0, cadena.indexOf(0));
		param3 = cadena.toCharArray();

		dis.close();
	}

	/**
	 * Convert this ProtocolObjectTelescope to byte array.
	 * 
	 * @return The byte array
	 * @throws IOException
	 */
	public byte[] getBytes() throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream(600);
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeInt(op);
		dos.write(new String(msg).getBytes());
		dos.write(new String(param1).getBytes());
		dos.write(new String(param2).getBytes());
		dos.write(new String(param3).getBytes());

		dos.close();
		return baos.toByteArray();
	}

	public int getOperation() {
		return op;
	}

	public String getMessage() {
		return new String(msg);
	}
	
	public String getFirstParameter(){
		return new String(param1);
	}
	
	public String getSecondParameter(){
		return new String(param2);
	}

	public String getThirdParameter() {
		return new String(param3);
	}

	public boolean isResponse() {
		if (op == 0)
			return true;
		return false;
	}

}
