package talvelix;

import com.sun.comm.LinuxDriver;

import java.io.IOException;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;

/**
 * Drives a telescope over one serial port. Each method sends a text command framed as "#:" plus a
 * code plus "#" through sw. Methods that expect an answer then call sr.Leer() and take the reply
 * from sr.readMessage().
 */
public class TalveLix 
{
  /**
   * Both are built in the constructor over the same SerialPort, so every command and reply goes
   * through that one port.
   */
  SimpleWrite sw=null;
  SimpleRead sr=null;
  /**
   * portId holds the first serial identifier found in the constructor, and port is the port opened
   * from it.
   */
  CommPortIdentifier portId = null;
  SerialPort port = null;

  /**
   * Opens the first serial port the driver reports and attaches the writer and reader to it. Only
   * PORT_SERIAL identifiers are taken, which is what lets Open cast the opened port to SerialPort.
   */
  public TalveLix() throws IOException
  {//constructor
    // The Linux driver is initialized before the port list is read, so the enumeration below is
    // taken only after it has run.
    LinuxDriver driver = new LinuxDriver();
    driver.initialize();

    Enumeration portIdentifiers = CommPortIdentifier.getPortIdentifiers();
    
    //Iterate over each element and operate
    while ( portIdentifiers.hasMoreElements() ) 
    {
        CommPortIdentifier element = (CommPortIdentifier) portIdentifiers.nextElement();
        
        //if port is serial looks and setup port in elements 
        if ( element.getPortType() == CommPortIdentifier.PORT_SERIAL ) 
        {
            // The break keeps the first serial port in enumeration order. Any later serial ports
            // are never considered.
            portId = element ;
            break;
        }
    }

    if ( portId == null )
        throw new IOException("No serial port found");

    // A port in use by another program fails the construction.
    try {
        //open port of portId
        port = Open( portId );
        } catch ( PortInUseException e ) {
        throw new IOException("Serial port in use", e);
        }

    // Async data to port
    port.notifyOnDataAvailable(true);
    
    // Data-available notification is switched on just above, before the writer and reader are
    // created over the port.
    sw=new SimpleWrite(port);//Manage Write
    sr=new SimpleRead(port);//Manage Read
  }


    /**
     * Writes a command that needs no reply. A direction other than the four exact upper-case
     * names, or null, sends nothing, because each test calls equals on the literal.
     */
    public void StartMovement(String direction) throws IOException
    {//this function starts movement in the given direction
       if("NORTH".equals(direction))
         sw.Write("#:Mn#");
       else if("EAST".equals(direction))
         sw.Write("#:Me#");
       else if("SOUTH".equals(direction))
         sw.Write("#:Ms#");
       else if("WEST".equals(direction))
         sw.Write("#:Mw#");     
    }

    public void StopMovement(String direction) throws IOException
    {//this function stops movement in the given direction
       if("NORTH".equals(direction))
         sw.Write("#:Qn#");
       else if("EAST".equals(direction))
         sw.Write("#:Qe#");
       else if("SOUTH".equals(direction))
         sw.Write("#:Qs#");
       else if("WEST".equals(direction))
         sw.Write("#:Qw#");      
    }

    public void StopAllMovement() throws IOException
    {//this function stops all movement
       sw.Write("#:Q#");     
    }

    /**
     * As with the movement methods, an unrecognized or null rate name sends nothing.
     */
    public void SetMovementRate(String rate) throws IOException
    {//this function sets the movement rate
       if("SLEW".equals(rate))
         sw.Write("#:RS#");
       else if("FIND".equals(rate))
         sw.Write("#:RM#");
       else if("CENTER".equals(rate))
         sw.Write("#:RC#");
       else if("GUIDE".equals(rate))
         sw.Write("#:RG#");    
    }

    /**
     * Only these nine exact names send a command. Any other value, including null, is silently
     * ignored.
     */
    public void FineFocus(String focus) throws IOException
    {//this function sends a focus command
       if("FOCUSOUT".equals(focus))
         sw.Write("#:F-#");
       else if("FOCUSIN".equals(focus))
         sw.Write("#:F+#");
       else if("FOCUSSTOP".equals(focus))
         sw.Write("#:FQ#");
       else if("SLOW".equals(focus))
         sw.Write("#:FS#");
       else if("FAST".equals(focus))
         sw.Write("#:FF#");   
       else if("FOCUSFINE".equals(focus))
         sw.Write("#:F1#");
       else if("FOCUSSLOW".equals(focus))
         sw.Write("#:F2#");
       else if("FOCUSMEDIUM".equals(focus))
         sw.Write("#:F3#");
       else if("FOCUSFAST".equals(focus))
         sw.Write("#:F4#");    
    }

    public void InitTel() throws IOException
    {//this function initializes the telescope
       sw.Write("#:I#");
    }

    public void DerotatorOn() throws IOException
    {//this function turns the derotator on
       sw.Write("#:r+#");
    }

    public void DerotatorOff() throws IOException
    {//this function turns the derotator off
       sw.Write("#:r-#");
    }

    public void EnableDecAltPec() throws IOException
    {//this function enables Dec/Alt PEC
       sw.Write("#:QA+#");
    }

    public void DisableDecAltPec() throws IOException
    {//this function disables Dec/Alt PEC
       sw.Write("#:QA-#");
    }

    public void EnableRAAZ() throws IOException
    {//this function enables RA/Az PEC
       sw.Write("#:QZ+#");
    }
    
     public void DisableRAAZ() throws IOException
    {//this function disables RA/Az PEC
       sw.Write("#:QZ-#");
    }
    
    public void StartSearch() throws IOException
    {//this function starts a search
       sw.Write("#:LF#");
    }

    /**
     * Sends the same four-character value twice, first with the RA prefix and then with the RE
     * prefix. Returns false, with nothing sent, when rate is 100 or more.
     */
    public boolean SetGuideRate(double rate) throws IOException
    {//this function sets the guide rate
      if(rate<100)
      {
       String r=String.valueOf(rate);
       // Keeps at most the first four characters of the decimal text. For example, 12.345 gives
       // "12.345", then "12.3", and sends "#:RA12.3#" followed by "#:RE12.3#"; 5 sends "#:RA5.0#".
       String f=r.substring(0,Math.min(4,r.length()));
       sw.Write("#:RA"+f+"#");
       sw.Write("#:RE"+f+"#");
       return true;
      }
      return false;
    }

    public void SetLunarTracking() throws IOException
    {//this function sets lunar tracking
       sw.Write("#:TL#");
    }

    public void SetCustomTracking() throws IOException
    {//this function sets custom tracking
       sw.Write("#:TM#");
    }

    public void SetDefaultTracking() throws IOException
    {//this function sets default tracking
       sw.Write("#:TQ#");
    }

    public void IncreaseReticuleBrightness() throws IOException
    {//this function increases reticule brightness
       sw.Write("#:B+#");
    }

    public void DecreaseReticuleBrightness() throws IOException
    {//this function decreases reticule brightness
       sw.Write("#:B-#");
    }

    public void TurnOnGPS() throws IOException
    {//this function turns the GPS on
       sw.Write("#:g+#");
    }

    public void TurnOffGPS() throws IOException
    {//this function turns the GPS off
       sw.Write("#:g-#");
    }
    public void SetLand() throws IOException
    {//this function sets land mode
       sw.Write("#:AL#");
    }

    public void SetPolar() throws IOException
    {//this function sets polar mode
       sw.Write("#:AP#");
    }

    public void SetAltAz() throws IOException
    {//this function sets AltAz mode
       sw.Write("#:AA#");
    }

    /**
     * Left-pads the number to four digits; for example, 7 becomes "#:LC0007#" and 123 becomes
     * "#:LC0123#". No reply is read.
     */
    public boolean SetCurrentTargetObject(int number) throws IOException
    {//this function sets the current target object
      String r=String.valueOf(number);
      if(r.length()==1)
        sw.Write("#:LC000"+r+"#");
      else if(r.length()==2)
        sw.Write("#:LC00"+r+"#");
      else if(r.length()==3)
        sw.Write("#:LC0"+r+"#");
      else if(r.length()==4)
        sw.Write("#:LC"+r+"#");
      else if(r.length()>4)
          return false;
      return true;
    }

    /**
     * Uses the same four-digit padding as SetCurrentTargetObject, but with the LM prefix; for
     * example, 31 becomes "#:LM0031#".
     */
    public boolean SetCurrentTargetToMessier(int number) throws IOException
    {//this function sets the current target to a Messier object
      String r=String.valueOf(number);
      if(r.length()==1)
        sw.Write("#:LM000"+r+"#");
      else if(r.length()==2)
        sw.Write("#:LM00"+r+"#");
      else if(r.length()==3)
        sw.Write("#:LM0"+r+"#");
      else if(r.length()==4)
        sw.Write("#:LM"+r+"#");
      else if(r.length()>4)
          return false;
      return true;  
    }

    /**
     * Uses the same four-digit padding with the LS prefix. More than four digits returns false
     * without writing.
     */
    public boolean SelectStarFromCatalog(int number) throws IOException
    {//this function selects a star from the catalog
      String r=String.valueOf(number);
      if(r.length()==1)
        sw.Write("#:LS000"+r+"#");
      else if(r.length()==2)
        sw.Write("#:LS00"+r+"#");
      else if(r.length()==3)
        sw.Write("#:LS0"+r+"#");
      else if(r.length()==4)
        sw.Write("#:LS"+r+"#");
      else if(r.length()>4)
          return false;
      return true;    
    }

    /**
     * Every query method keeps this order: write the command, call Leer, then readMessage. The
     * reply is returned exactly as read.
     */
    public String GetLocalTime() throws IOException 
    {//this function gets LocalTime
      String message;
      sw.Write("#:GL#");
      sr.Leer();
      message = sr.readMessage();
      return message;
    }

    public String GetLocalTime12Format() throws IOException
    {//this function gets LocalTime12Format
      String message;
      sw.Write("#:Ga#");
      sr.Leer();
      message = sr.readMessage();
      return message;
    }

    public String GetCalendarFormat() throws IOException
    {//this function gets Calendar Format
      String message;
      sw.Write("#:Gc#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

    /**
     * Returns -1 when the reply does not parse as an integer. QueryHomeStatusTelescope sends the
     * same command but lets the parse exception through.
     */
    public int getStatusPark() throws IOException
    {//this function gets StatusPark
      int status=-1;
      sw.Write("#:h?#");
      sr.Leer();
      
      try{
          status=Integer.parseInt(sr.readMessage());
      }
      catch(NumberFormatException nex){
          status=-1;
      }
      return status;
    }

    public String GetObjectDeclination() throws IOException 
    {//this function gets Object Declination
      String message;
      sw.Write("#:Gd#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

     public String GetObjectRA() throws IOException
    {//this function gets Object RA
      String message;
      sw.Write("#:Gr#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

     public String GetMinimumQuality() throws IOException 
    {//this function gets MinimumQuality
      String message;
      sw.Write("#:Gq#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

     public String GetUTC() throws IOException
    {//this function Get UTC
      String message;
      sw.Write("#:GG#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

     public String GetTelescopeFirmwareDate() throws IOException
    {//this function gets Telescope Firmware Date
      String message;
      sw.Write("#:GVD#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

     public String GetTelescopeFirmwareNumber() throws IOException
    {//this function gets Telescope Firmware Number
      String message;
      sw.Write("#:GVN#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

    public String GetTelescopeFirmwareTime() throws IOException
    {//this function gets Telescope Firmware Time
      String message;
      sw.Write("#:GVT#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

    public String GetDeepskyObject() throws IOException 
    {//this function gets Deepsky Object
      String message;
      sw.Write("#:Gy#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

    /**
     * Sends the GPS-on command first, the same one TurnOnGPS sends, then the stream request. Only
     * one reply is read, after both writes.
     */
    public String GetGPSDataStream() throws IOException
    {//this function gets GPS 
      String message;
      sw.Write("#:g+#");
      sw.Write("#:gps#");
      sr.Leer();
      message = sr.readMessage();
      return message;    
    }

    /**
     * The int-returning setters parse the reply with Integer.parseInt. A non-numeric reply
     * therefore throws NumberFormatException, which is unchecked and not an IOException.
     */
    public int SetLocalTime(String time) throws IOException
    {//this function sets Local Time 
      String s="";
      sw.Write("#:SL"+time+"#");
      sr.Leer();
      s = sr.readMessage();
      return Integer.parseInt(s);
    }

    public int SetObjectAltitude(String alt) throws IOException
    {//this function sets Object Altitude
      String s="";
      sw.Write("#:Sa"+alt+"#");
      sr.Leer();
      s = sr.readMessage();
      return Integer.parseInt(s);
    }

    public int SetObjectAzimuth(String az) throws IOException
    {//this function sets Object Azimuth
      sw.Write("#:Sz"+az+"#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public int MoveAltitudeAzimuth() throws IOException
    {//this function moves Altitude Azimuth
      sw.Write("#:MA#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public String GetRA() throws IOException
    {//this function gets RA
      String s;
      sw.Write("#:GR#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }
    public String GetAz() throws IOException
    {//this function gets Az
      String s;
      sw.Write("#:GZ#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }
    public String GetSiderealTime() throws IOException
    {//this function gets SiderealTime
      String s;
      sw.Write("#:GS#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }
    public String GetDec() throws IOException
    {//this function gets Dec
      String s;
      sw.Write("#:GD#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetCurrentDate() throws IOException
    {//this function gets CurrentDate
      String s;
      sw.Write("#:GC#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetModelTelescope() throws IOException
    {//this function gets ModelTelescope
      String s;
      sw.Write("#:GVP#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }
    public String GetLowerLimit() throws IOException
    {//this function gets Lower Limit
      String s;
      sw.Write("#:Go#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetHighLimit() throws IOException
    {//this function gets High Limit
      String s;
      sw.Write("#:Gh#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetLongitude() throws IOException
    {//this function gets Longitude
      String s;
      sw.Write("#:Gg#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetLatitude() throws IOException
    {//this function gets Latitude
      String s;
      sw.Write("#:Gt#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    /**
     * Maps the one-letter reply to a readable name. Any reply other than A, L or P returns an
     * empty string.
     */
    public String GetMountingMode() throws IOException
    {//this function gets MountingMode
      String s="";
      String mode="";
      // The ACK byte 0x06 alone, with no "#:" framing.
      sw.Write("\u0006");
      sr.Leer();
      s = sr.readMessage();
      
      if("A".equals(s))
        mode="AltAz Mode";
      else if("L".equals(s))
        mode="Land Mode";
      else if("P".equals(s))
        mode="Polar Mode";
      
      return mode;
    }

    public String GetTubeTemperature() throws IOException
    {//this function gets TubeTemperature
      String s;
      sw.Write("#:fT#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String Identify() throws IOException
    {//this function gets Identify
      String s;
      sw.Write("#:Lf#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public int StartAlignment() throws IOException
    {//this function sends StartAlignment command
      sw.Write("#:Aa#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public String IdentifyObject() throws IOException
    {//this function gets Identify Object
      String s;
      sw.Write("#:LI#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    /**
     * Pads to three digits; for example, 5 becomes "#:Ss005#". A number longer than three digits
     * returns 0 without writing or reading.
     */
    public int SetSmallSize(int number) throws IOException
    {//this function sets Small Size
      String r=String.valueOf(number);
      
      if(r.length()==1)
        sw.Write("#:Ss00"+r+"#");
      else if(r.length()==2)
        sw.Write("#:Ss0"+r+"#");
      else if(r.length()==3)
        sw.Write("#:Ss"+r+"#");
      else if(r.length()>3)
          return 0;
      sr.Leer();
      return Integer.parseInt(sr.readMessage());  
    }

    /**
     * Uses the same three-digit padding with the Sl prefix. A value longer than three digits
     * returns 0 before anything is sent.
     */
    public int SetBigSize(int number) throws IOException 
    {//this function sets BigSize
      String r=String.valueOf(number);
      
       if(r.length()==1)
        sw.Write("#:Sl00"+r+"#");
      else if(r.length()==2)
        sw.Write("#:Sl0"+r+"#");
      else if(r.length()==3)
        sw.Write("#:Sl"+r+"#");
      else if(r.length()>3)
          return 0;
       sr.Leer();
      return Integer.parseInt(sr.readMessage());      
    }

    public int SetBright(String limit) throws IOException
    {//this function sets Bright
      sw.Write("#:Sb"+limit+"#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public int SetFaint(String limit) throws IOException
    {//this function sets Faint
      sw.Write("#:Sf"+limit+"#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public int SetElevationMax(String elevation) throws IOException
    {//this function sets Elevation
      sw.Write("#:So"+elevation+"#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public int SetElevationMin(String elevation) throws IOException
    {//this function sets EleMin
      sw.Write("#:Sh"+elevation+"#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    public String GetBright() throws IOException
    {//this function gets Bright
      String s;
      sw.Write("#:Gb#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

     public String GetFaint() throws IOException
    {//this function gets Faint
      String s;
      sw.Write("#:Gf#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetLargerSize() throws IOException
    {//this function gets GetLargerSize
      String s;
      sw.Write("#:Gl#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetSmallerSize() throws IOException
    {//this function gets Smaller Size
      String s;
      sw.Write("#:Gs#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    /**
     * Sends the same GZ command that GetAz sends.
     */
    public String GetAzimuth() throws IOException
    {//this function gets Azimuth
      String s;
      sw.Write("#:GZ#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetTrackingRate() throws IOException
    {//this function gets Tracking Rate
      String s;
      sw.Write("#:GT#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public int UpdateFromGPS() throws IOException
    {//this function sends an UpdateFromGPS command
      sw.Write("#:gT#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    /**
     * Only entries 0, 1 and 2 are sent; for example, 1 becomes "#:G1#". Any other entry returns
     * the string "false" without touching the port.
     */
    public String GetAlignmentEntry(int entry) throws IOException
    {//this function gets an entry for alignment
      String r=String.valueOf(entry);
      
      // Uses the non-short-circuit operator, but the three comparisons have no side effects, so
      // the result equals that of ||.
      boolean test=( ( (entry==0)|(entry==1) |(entry==2) ) );
      if(test)
      {
        sw.Write("#:G"+r+"#");
        sr.Leer();
        return sr.readMessage();
      }
        
      return "false";  
    }

    /**
     * Site numbers 1 to 4 map to GM, GN, GO and GP. Any other number returns the string "false"
     * and sends nothing.
     */
    public String GetSiteName(int number) throws IOException
    {//this function gets Site Name
        
      if(number==1)
        sw.Write("#:GM#");
      else if(number==2)
        sw.Write("#:GN#");
      else if(number==3)
        sw.Write("#:GO#");
      else if(number==4)
        sw.Write("#:GP#");
      else
          return "false";
      
      sr.Leer();  
      return sr.readMessage();
    }

     public String GetFieldDiameter() throws IOException
    {//this function gets Field Diameter
      String s;
      sw.Write("#:GF#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String GetAltitude() throws IOException
    {//this function gets Altitude
      String s;
      sw.Write("#:GA#");
      sr.Leer();
      s = sr.readMessage();
      return s;
    }

    public String SelectStarCatalog(int number) throws IOException
    {//this function returns a message based on selected star catalog and its functioning
      String r=String.valueOf(number);
      sw.Write("#:Ls"+r+"#");
      sr.Leer();
      
      if(Integer.parseInt(sr.readMessage())==1)
         return "Catalog Available";
      else if(Integer.parseInt(sr.readMessage())==2)
          return "Catalog not found";
      return "Unexpected return from command #:Ls"+r+"#";
    }

    /**
     * Sets RA, then Dec, then starts the slew. The sequence stops at the first setter whose reply
     * is not 1, so later commands are not sent after a rejection.
     */
    public String SlewToCoords(String ra,String dec) throws IOException
    {//slews the telescope to the given coordinates
      sw.Write("#:Sr"+ra+"#");//sets ra
      sr.Leer();
      // 1 – Success 0 – Invalid
      int out=Integer.parseInt(sr.readMessage());
      if(out!=1)
          return "Error: Invalid RA";
      sw.Write("#:Sd"+dec+"#");//sets dec
      sr.Leer();
      out=Integer.parseInt(sr.readMessage());
      if(out!=1)
          return "Error: Invalid Dec";
      // Sent only after both coordinate setters replied 1.
      sw.Write("#:MS#");//starts SlewToTargetObject
      sr.Leer();
      
      out=Integer.parseInt(sr.readMessage());
      // A reply of 0 from MS is the case this method reports as slew possible. Replies 1 and 2
      // report the two limit messages, and anything else is reported as unexpected.
      if(out==0){
          return "Slew is Possible";
      }else if(out==1){
          return "Object Below Horizon w/string message";
      }else if(out==2){
          return "Object Below Higher w/string message";
      }
      return "Unexpected return from command #:MS#";
    }
    
    /**
     * Sends MS on its own, using whatever target is already set, and returns the raw integer
     * reply.
     */
    public int SlewToTargetObject() throws IOException
    {//this function actually slew
      sw.Write("#:MS#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

    /**
     * Sends the value with no padding; for example, 5 becomes "#:B5#".
     */
    public void SetReticuleFlashRate(int value) throws IOException
    {//this function sets ReticuleFlashRate
      String r=String.valueOf(value);
      sw.Write("#:B"+r+"#");
    }

    public void SetReticuleDutyFlash(int value) throws IOException
    {//this function sets DutyFlash
      String r=String.valueOf(value);
      sw.Write("#:BD"+r+"#");
    }

    public void SetAntibacklashAltDEC() throws IOException
    {//this function SetAntibacklashAltDEC
      sw.Write("#:BAdd#");
    }

    public void SetAntibacklashAzRA() throws IOException
    {//this function SetAntibacklashAzRA
      sw.Write("#:BZdd#");
    }

    public void TurnOnFan() throws IOException
    {//this function sends :f+# Turn On Fan
      sw.Write("#:f+#");
    }

    public void TurnOffFan() throws IOException
    {//this function sends :f-# Turn Off Fan
      sw.Write("#:f-#");
    }

    public void SyncSelenographicCoords() throws IOException
    {//this function syncs selenographic coordinates
      sw.Write("#:CL#");
    }

    public String SyncObjectCoords() throws IOException
    {//this function syncs to the object coordinates
      sw.Write("#:CM#");
      sr.Leer();
      return sr.readMessage();
    }

    public String DistanceBars() throws IOException
    {//this function gets the distance bars
      sw.Write("#:D#");
      sr.Leer();
      return sr.readMessage();  
    }

    public void StoreHomePositionTelescope() throws IOException
    {//this function sets store Home Position Telescope
      sw.Write("#:hS#");  
    }

    public void SetHomePositionTelescope() throws IOException
    {//this function sets store set Home Position Telescope
      sw.Write("#:hF#");  
    }

    public void SleepTelescope() throws IOException
    {//this function sets sleep telescope
      sw.Write("#:hN#");  
    }

    public void SlewParkPositionTelescope() throws IOException
    {//this function sets  Slew Park Position Telescope
      sw.Write("#:hP#");  
    }

    public void WakeUpTelescope() throws IOException
    {//this function sets  Wake Up Telescope
      sw.Write("#:hW#");  
    }

    /**
     * The reply is parsed without a catch, so a non-numeric reply throws. getStatusPark instead
     * turns that case into -1.
     */
    public int QueryHomeStatusTelescope() throws IOException
    {//this function sends loop query  Home Status Telescope
      sw.Write("#:h?#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());  
    }

    public void ToggleHourTimeFormat() throws IOException
    {//this function sends a toggle format
      sw.Write("#:H#");
    }

    public void PreviousObject() throws IOException
    {//this function sends a PreviousObject
      sw.Write("#:LB#");
    }

    public void NextObject() throws IOException
    {//sends a  NextObject
      sw.Write("#:LN#");
    }

    /**
     * Returns 0 without sending when number is above 5. Otherwise it sends, for example, "#:Lo3D#"
     * for 3.
     */
    public int SelectInLibrary(int number) throws IOException
    {//returns the reply to the library selection
      if((number>5)){
          return 0;
      }
      String r=String.valueOf(number);
      sw.Write("#:Lo"+r+"D#");
      sr.Leer();
      return Integer.parseInt(sr.readMessage());
    }

   public String TogglePrecisionPointing() throws IOException
   {//returns message from precisionpointing command
     sw.Write("#:P#");
     sr.Leer();
     return sr.readMessage();
   }
    
   public void ToggleSmartDrivePEC() throws IOException
   {//this function toggles Smart Drive PEC
      sw.Write("#:$Q#");
    }
    
    public void TogglePrecisionPosition() throws IOException
    {//sends precisionposition
        sw.Write("#:U#");
    }
    
    public void IncManualRate() throws IOException
    {//increments the manual rate
        sw.Write("#:T+#");
    }
    
    public void DecManualRate() throws IOException
    {//decrements the manual rate
        sw.Write("#:T-#");
    }
    
    /**
     * This overload takes a rate string and reads an integer reply. The no-argument DecManualRate
     * sends T- and reads nothing.
     */
    public int DecManualRate(String rate) throws IOException
    {//sets the manual rate to the value given by parameter
        sw.Write("#:T"+rate+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public String HelpTextCursor() throws IOException
    {//returns a Text Cursor command's return message
        sw.Write("#:??#");
        sr.Leer();
        return sr.readMessage();
    }
    
    public String HelpNextLineCursor() throws IOException
    {//returns a message after sending Next Line Cursor command
        sw.Write("#:?+#");
        sr.Leer();
        return sr.readMessage();
    }
    
    public String HelpPreviousLineCursor() throws IOException
    {//returns a message after sending Previous Line Cursor command
    
        sw.Write("#:?-#");
        sr.Leer();
        return sr.readMessage();
    }
    
    /**
     * Sends the value unpadded with the W prefix. No reply is read.
     */
    public void SetSite(int value) throws IOException
    {//set the site corresponding to the value given by parameter
    
        String r=String.valueOf(value);
        sw.Write("#:W"+r+"#");
    }
    
    /**
     * Only 1 to 9 inclusive are sent. Out-of-range values return 0 with no write.
     */
    public int SetBaudRate(int n) throws IOException
    {//returns a message after sending a Set Baud Rate command
        if(n<1 || n>9)
            return 0;
    
        String r=String.valueOf(n);
        sw.Write("#:SB"+r+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetHandboxDate(String date) throws IOException
    {//returns a message after sending a Set Handbox Date command
    
        sw.Write("#:SC"+date+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetLatitudeMoon(String latitude) throws IOException
    {//returns a message after sending a Set Latitude correspond to Moon command
    
        sw.Write("#:SE"+latitude+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetLongitudeMoon(String longitude) throws IOException
    {//returns a message after sending a Set Longitude correspond to Moon command
    
        sw.Write("#:Se"+longitude+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    /**
     * Pads to four digits; for example, 42 becomes "#:SF0042#". More than four digits returns 0
     * without writing.
     */
    public int SetFieldDiameter(int number) throws IOException
    {//set the Field Diameter corresponding to the value given by parameter
        String r=String.valueOf(number);
        if(r.length()==1)
            sw.Write("#:SF000"+r+"#");
        else if(r.length()==2)
            sw.Write("#:SF00"+r+"#");
        else if(r.length()==3)
            sw.Write("#:SF0"+r+"#");
        else if(r.length()==4)
            sw.Write("#:SF"+r+"#");
        else if(r.length()>4)
            return 0;
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSiteLongitude(String longitude) throws IOException
    {//set the Longitude of Site correspond to value given by parameter
        sw.Write("#:Sg"+longitude+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetHoursUTC(String hours) throws IOException
    {//set the Number of hours relative to UTC; correspond to value given by parameter
        sw.Write("#:SG"+hours+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSizeSmallestObject(String arc) throws IOException
    {//set the Smallest Object to the value given by parameter
        sw.Write("#:Sl"+arc+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSiteName1(String name) throws IOException
    {//set the Site Name 1 corresponding to value given by parameter
        sw.Write("#:SM"+name+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSiteName2(String name) throws IOException
    {//set the Site Name 2 corresponding to value given by parameter
        sw.Write("#:SN"+name+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSiteName3(String name) throws IOException
    {//set the Site Name 3 corresponding to value given by parameter
        sw.Write("#:SO"+name+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetSiteName4(String name) throws IOException
    {//set the Site Name 4 corresponding to value given by parameter
        sw.Write("#:SP"+name+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetLocalSideral(String time) throws IOException
    {//set the Local Sideral corresponding to value given by parameter
        sw.Write("#:SS"+time+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    public int SetSiteLatitude(String latitude) throws IOException
    {//set the Latitude of Site correspond to value given by parameter
        sw.Write("#:St"+latitude+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetTrackingRate(String rate) throws IOException
    {//set the Tracking Rate corresponding to value given by parameter
        sw.Write("#:ST"+rate+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    /**
     * Only 2 to 8 inclusive are sent. Any other value returns 0 before the port is used.
     */
    public int SetMaxSlewRate(int n) throws IOException
    {//sets the Max Slew Rate to the value given by parameter
        if(n<2 || n>8)
            return 0;
        
        String r=String.valueOf(n);
        sw.Write("#:Sw"+r+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
    
    public int SetObjectSelectedByFIND(String GPDCO) throws IOException
    {//set the Object Selected by FIND corresponding to value given by parameter
        sw.Write("#:Sy"+GPDCO+"#");
        sr.Leer();
        return Integer.parseInt(sr.readMessage());
    }
  
    //Open/Close of the serial port
    public SerialPort Open (CommPortIdentifier portId) throws PortInUseException 
    {
        // Waits up to 2000 ms for ownership of the port and identifies the owner by the port's own
        // name. The cast holds because the constructor passes only PORT_SERIAL identifiers.
        return (SerialPort) portId.open( portId.getName(), 2000 );
    }

    /**
     * Closes the shared port. sw and sr keep their reference to it, so later commands go to a
     * closed port.
     */
    public void Close() 
    {
        port.close();
    }
  
}
