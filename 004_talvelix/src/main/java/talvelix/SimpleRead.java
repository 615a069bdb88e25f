/*
 * Reads a telescope reply from a serial port one byte at a time after a fixed two-second wait and
 * keeps it for readMessage. Leer must run first; until then message is empty.
 */
package talvelix;

import java.io.IOException;
import java.io.InputStream;

import javax.comm.SerialPort;

public class SimpleRead 
{
	InputStream inputStream;
	SerialPort serialPort;
	String message="";
	
	public SimpleRead(SerialPort port) throws IOException
	{
		this.serialPort = port;
		this.inputStream = serialPort.getInputStream();		
	}
	
	public void Leer() 
	{
		byte[] readBuffer = new byte[1];
		String c="";
		String buffer="";
		try {				   
				try {
					// Wait 2 seconds before reading the reply
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			// The loop ends as soon as no bytes are buffered, so only bytes that arrived within
			// the wait are read.
			while ((this.inputStream.available()) > 0)
			{ 
				// Read a char
				this.inputStream.read(readBuffer);
                buffer=new String(readBuffer);        
                // The '#' terminator is dropped from the message, and any bytes after it stay in
                // the stream for the next read.
                if (buffer.compareTo("#")==0)
                {
                	break;
                }
                else if (buffer.compareTo("")==0) 
                	c=c+"*";
                else
                	c+=buffer;
			}
			// Each call replaces the stored message; if an IOException occurs, the previous
			// message is kept.
			this.message=c;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Method returns the string received from the telescope
	public String readMessage()
	{
		return this.message;
	}	
}
