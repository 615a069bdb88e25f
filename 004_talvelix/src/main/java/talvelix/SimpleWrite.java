/*
 * Sends text commands to the telescope through the serial port's output stream.
 */
package talvelix;

import java.io.IOException;
import java.io.OutputStream;

import javax.comm.SerialPort;

public class SimpleWrite
{
    OutputStream outputStream;
    SerialPort serialPort;
	
	public SimpleWrite(SerialPort port) 
	{
	     this.serialPort = port;  	       
	     try {
			this.outputStream = serialPort.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Method used to send strings to the telescope.
	public void Write(String mensaje) throws IOException 
	{		
			// Sends the bytes exactly as given, with no terminator added.
			outputStream.write(mensaje.getBytes());
	}	
}
