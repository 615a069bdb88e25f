/*
 * Fixed-layout dome message that converts between fields and a big-endian byte frame: an int
 * operation, a 256-byte zero-padded text field, then position and two int parameters, 272 bytes in
 * all when the text is single-byte. The field constructor builds a message that getBytes
 * serializes, and the byte[] constructor parses a received frame in the same order.
 */
package org.taldelia.telescope.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProtocolObjectDome {

	int op;
	
	char msg[] = new char[256];
	
	int pos;
	
	int param1;
	int param2;
	
	public ProtocolObjectDome(int operation, String message, int position, int parameter1, int parameter2){
		
		op = operation;
		
		// Copies at most 256 characters and pads the rest with '\0', so getBytes emits a
		// full-width text field; e.g. "open" gives 4 characters plus 252 NULs.
		for(int i=0;i<256;i++){
			if(i<message.length())
				msg[i] = message.charAt(i);
			else
				msg[i] = '\0';
		}
		pos = position;
		param1 = parameter1;
		param2 = parameter2;
	}
	
	public ProtocolObjectDome(byte[] data) throws IOException{
		
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		byte msg[] = new byte[256];
		
		op = dis.readInt();		
		dis.read(msg, 0, 256);
		String cadena = new String(msg);
		// Cuts the text at its first zero byte; a field with no zero byte makes indexOf return -1
		// and substring throw.
		cadena = cadena.substring(0,cadena.indexOf(0));
		this.msg = cadena.toCharArray();
		pos = dis.readInt();
		param1 = dis.readInt();
		param2 = dis.readInt();
		dis.close();
	}
	
	public byte[] getBytes() throws IOException{

		ByteArrayOutputStream baos = new ByteArrayOutputStream(300);
		DataOutputStream dos  = new DataOutputStream(baos);
		dos.writeInt(op);
		dos.write(new String(msg).getBytes());
		dos.writeInt(pos);
		dos.writeInt(param1);
		dos.writeInt(param2);
		dos.close();
		
		return baos.toByteArray();
	}
	
	public int getOperation(){
		return op;
	}
	
	public String getMessage(){
		return new String(msg);
	}
	
	public int getPosition(){
		return pos;	
	}
	
	public int getFirstParameter(){
		return param1;
	}

	public int getSecondParameter(){
		return param2;
	}
	
	public boolean isResponse(){
		if(op==0)
			return true;
		else
			return false;
	}

}
