/*
 * Builds and parses a fixed-layout telescope message: a 4-byte big-endian operation code followed
 * by four 256-byte text fields, in the order message, first, second and third parameter. The
 * string constructors pad each field to 256 chars, with a '\0' after the text and spaces after
 * that. getBytes writes that layout, and the byte-array constructor reads it back, keeping only
 * the text before each field's first '\0'.
 */
package org.taldelia.telescope.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProtocolObjectTelescope 
{
	int op;
	char[] param1 = new char[256];
	char[] param2 = new char[256];
	char[] param3 = new char[256];
	char[] msg = new char[256];
	
	public ProtocolObjectTelescope(int op, String msg)
	{
		this.op = op;
		// For example, msg "ABC" gives 'A','B','C' at 0-2, '\0' at 3 and spaces at 4-255.
		for(int i= 0; i < 256; i++)
		{
			if(i<msg.length())
				this.msg[i] =  msg.charAt(i) ;
			else 	if(i==msg.length())
				this.msg[i] = '\0';
			else
				this.msg[i] = ' ';
		}
		
		// The parameters start with '\0', so a reader decodes them as empty strings.
		for(int i= 0; i < 256; i++)
		{
			if(i == 0)
				{
					param1[i] = '\0';
					param2[i] = '\0';
					param3[i] = '\0';
				}
			else
				{
					param1[i] = ' ';
					param2[i] = ' ';
					param3[i] = ' ';
				}
		}
	}
	public ProtocolObjectTelescope(int op, String msg, String param1, String param2, String param3)
	{
		this.op = op;
		for(int i= 0; i < 256; i++)
		{
			if(i<msg.length())
				this.msg[i] =  msg.charAt(i) ;
			else 	if(i==msg.length())
				this.msg[i] = '\0';
			else
				this.msg[i] = ' ';
			
			if(i<param1.length())
				this.param1[i] =  param1.charAt(i) ;
			else 	if(i==param1.length())
				this.param1[i] = '\0';
			else
				this.param1[i] = ' ';
			if(i<param2.length())
				this.param2[i] =  param2.charAt(i) ;
			else 	if(i==param2.length())
				this.param2[i] = '\0';
			else
				this.param2[i] = ' ';
			if(i<param3.length())
				this.param3[i] =  param3.charAt(i) ;
			else 	if(i==param3.length())
				this.param3[i] = '\0';
			else
				this.param3[i] = ' ';
		}
	}
public ProtocolObjectTelescope(byte data[]) throws IOException , IndexOutOfBoundsException 
  {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		// One buffer is reused for all four fields, and each read overwrites it.
		byte[] msg = new byte[256];
		String cadena;

		// Takes the first 4 bytes as the operation, so the fields start at byte 4.
		op = dis.readInt();
		dis.read(msg, 0, 256);
		
		
		cadena = new String(msg);
		// If a field has no '\0', indexOf returns -1 and substring throws
		// IndexOutOfBoundsException.
		cadena = cadena.substring(0,cadena.indexOf('\0'));
		this.msg = cadena.toCharArray();
		
		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0,cadena.indexOf('\0'));
		this.param1 = cadena.toCharArray();
		
		
		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0,cadena.indexOf('\0'));
		this.param2 = cadena.toCharArray();
		
		dis.read(msg, 0, 256);
		cadena = new String(msg);
		cadena = cadena.substring(0,cadena.indexOf('\0'));
		this.param3 = cadena.toCharArray();

		dis.close();
  }
	public byte[] getBytes() throws IOException
	{
		 
        byte[] buf;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(600);
        DataOutputStream dos = new DataOutputStream( baos );
    	
        // With one byte per char, the output is 4 + 4 * 256 = 1028 bytes.
        dos.writeInt(op);
        dos.write(new String(msg).getBytes());
        dos.write(new String(param1).getBytes());
        dos.write(new String(param2).getBytes());
        dos.write(new String(param3).getBytes());
        dos.close();
        
        buf = baos.toByteArray();
        return buf;  
	}
		public int getOperation(){
		return op;
	}
	public String getMessage(){
		String message;
		
		// After a string constructor, the result keeps the '\0' and the padding spaces; after the
		// byte constructor, it is only the trimmed text.
		message= new String(msg);
		
		return  message;
	}
	public String getFirstParameter(){
		String message;
		
		message= new String(param1);
		
		return  message;
	}
	public String getSecondParameter(){
		String message;
		
		message= new String(param2);
		
		return  message;
	}
	public String getThirdParameter(){
		String message;
		
		message= new String(param3);
		
		return  message;
	}
	/**
	 * Operation 0 marks a reply; SocketCommunication treats any other code in a response as an
	 * error.
	 */
	public boolean isResponse(){
		if (op==0) return true;
		else return false;
	}

}
