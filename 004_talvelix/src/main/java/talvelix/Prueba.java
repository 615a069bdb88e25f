/*
 * Runs one pass over a TalveLix object. It toggles the hour format, prints the result of each
 * getter, and starts a movement that runs for two seconds before stopping all movement. It then
 * prints the coordinates again, prints what the slew call returns and closes the object.
 */
package talvelix;

public class Prueba {
  public static void main(String[] args) throws Exception
  {    
	TalveLix ob = new TalveLix();
    
    //Prueba de las funciones implementadas
	ob.ToggleHourTimeFormat();
    System.out.println(ob.GetCalendarFormat());
    System.out.println(ob.GetLocalTime12Format()); 
    System.out.println(ob.GetLongitude());
    System.out.println(ob.GetTrackingRate());
    System.out.println(ob.GetMinimumQuality());
    System.out.println(ob.GetUTC());
    System.out.println(ob.GetTelescopeFirmwareNumber());
    System.out.println(ob.GetLocalTime());
    System.out.println(ob.GetRA());
    System.out.println(ob.GetCurrentDate());
    System.out.println(ob.GetDec());
    // Prints the length of the declination string as well as its text.
    System.out.println(ob.GetDec().length());   
    System.out.println(ob.GetModelTelescope());
    System.out.println(ob.GetSiderealTime());    
    ob.SetMovementRate("SLEW");
    ob.StartMovement("NORTH");
    // The two-second pause between start and stop sets how long the movement lasts.
    Thread.sleep(2000);        
    ob.StopAllMovement();  
    System.out.println(ob.GetRA());    
    System.out.println(ob.GetDec());
    System.out.println(ob.SlewToCoords("02:05:14", "+65*25:59"));
    // Close is only reached if no earlier call throws, since main lets exceptions propagate.
    ob.Close();    
  }  
}
