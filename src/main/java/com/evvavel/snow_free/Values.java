/*
 * Keeps the program's adjustable settings as public static fields and stores them in the
 * Luna.settings file by reflection. save writes each public field whose value is a String, a boxed
 * number or a Boolean as a name:value line. load parses each line back according to the field's
 * declared type. If loading fails at any point, init restores a few defaults and save rewrites the
 * file.
 */
package com.evvavel.snow_free;

import com.badlogic.gdx.graphics.Color;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Scanner;

public class Values {
	public static float min_size = 0.2f;
    public static float max_size = 4f;
    public static float min_speed = 40f;
    public static float max_speed = 80f;
    public static float muffin_alpha = 1f;
    public static float ld = 0.1f;
    public static float ldal = 0.1f / 0.12f;
    public static float rotation_dispersion = 20f;
    public static int max_muffin = 1000;
    public static ArrayList<Color> colors = new ArrayList<Color>();
	public static boolean daynight;
	public static float intensity;
	public static boolean lsd;
	public static float size;
	public static float speed;
	public static Color bg;
	public static String current_bg;
    
    static{
    	// Color.valueOf reads these as hex RGB strings; colors and bg are never written by save,
    	// since neither holds a String, Number or Boolean.
    	colors.add(Color.valueOf("dd67bc"));
		colors.add(Color.valueOf("4d5ac9"));
		colors.add(Color.valueOf("76c554"));
		colors.add(Color.valueOf("8a3686"));
		colors.add(Color.valueOf("902da9"));
		colors.add(Color.valueOf("14595f"));
		colors.add(Color.valueOf("75c3a5"));
		
		bg = Color.valueOf("000000");
    }
	
	// Writes every public String, number or boolean field as "name:value", one per line
	public synchronized static void save(){
		try{
			Luna.settings.createNewFile();
			PrintStream out = new PrintStream(new BufferedOutputStream(new FileOutputStream(Luna.settings)), false, "UTF-8");
			
			System.out.println("===Saving===");
			for(Field f : Values.class.getFields()) {
				// A field holding null, such as current_bg before init or load sets it, fails
				// every instanceof test and is left out of the file.
				Object val = f.get(null);
				if(val instanceof String || val instanceof Number || val instanceof Boolean){
					out.println(f.getName()+":"+val.toString());
					System.out.println(f.getName()+":"+val.toString());
				}
			}
			System.out.println("======");
			
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
    }	
	
	// Reads the "name:value" lines back into the fields; on any failure resets to defaults and saves them
	public synchronized static void load(){
		Scanner scanner = null;
		try {
			scanner = new Scanner(new BufferedInputStream(new FileInputStream(Luna.settings)), "UTF-8");
			
			System.out.println("===Loading===");
			while (scanner.hasNextLine()) {
				// The limit of 2 keeps any later colons inside the value; a line with no colon
				// leaves s one element long, so s[1] throws and the catch resets the settings.
				String[] s = scanner.nextLine().split(":", 2);
				String name = s[0];
				String val = s[1];
				System.out.println(name+" <- "+val);
					Field field = Values.class.getField(name);
					Class<?> fieldType = field.getType();
					if(fieldType.equals(Float.TYPE)){
						field.set(null, Float.parseFloat(val));
					} else
					if(fieldType.equals(Double.TYPE)){
						field.set(null, Double.parseDouble(val));
					} else
					if(fieldType.equals(Integer.TYPE)){
						field.set(null, Integer.parseInt(val));
					} else
					if(fieldType.equals(String.class)){
						field.set(null, val);
					} else
					if(fieldType.equals(Boolean.TYPE)){
						// parseBoolean gives false for any text other than true (in any case), so
						// a bad boolean value never makes the load fail.
						field.set(null, Boolean.parseBoolean(val));
					} else{
						System.out.println("err!");
					}
			}
			System.out.println("======");
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (scanner != null)
				scanner.close();
			// Fields read before the failing line keep their loaded values unless init overwrites
			// them; a RuntimeException thrown by save here escapes load.
			init();
			save();
		}
    }

	private static void init() {
		intensity = 1;
		speed = 1;
		size = 1;
		lsd = false;
		daynight = false;
		current_bg = "data/bgs/3.jpg";
	}
}
