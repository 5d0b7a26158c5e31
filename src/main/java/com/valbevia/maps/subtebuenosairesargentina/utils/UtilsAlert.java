/*
 * Static helpers for UI code: starting an activity with a fixed set of extras, screening arrays of
 * form fields, splitting text at its last space, and building AlertDialogs themed with
 * R.style.AppTheme. The short createAlert overloads chain down to a six-argument builder; a
 * separate ten-argument builder takes every option.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.valbevia.maps.subtebuenosairesargentina.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class UtilsAlert {

	  /**
	   * Puts the nine arguments after activity into extras under fixed keys and starts the target.
	   * Any exception, including one from startActivity, is logged and makes the result false.
	   */
	  public static <T> boolean PasarActivity(Context CTX, Class<T> activity, String usuario, String control, String proyecto, int id_proyecto, int id_control, String etapa, String tipo, int id_etapa, int id_tipo) {
	    	//Se definen los datos que se pasan a la siguiente actividad
	    	boolean valor=true;
	    	try{	  
	     Intent pasar = new Intent(CTX, activity);
		 pasar.putExtra("usuario",usuario);
	     pasar.putExtra("control", control);
	     pasar.putExtra("proyecto", proyecto);
	     pasar.putExtra("id_proyecto", id_proyecto);
	     pasar.putExtra("id_control", id_control);
	     pasar.putExtra("etapa", etapa);
	     pasar.putExtra("tipo",tipo);
	     pasar.putExtra("id_etapa",id_etapa);
	     pasar.putExtra("id_tipo",id_tipo);
	     CTX.startActivity(pasar);
	    	}
	    	catch(Exception e){
	    		valor=false;
	    		Log.d("Sqlite", "No se actualizaron los conceptos");	    	
	    	}
	        return valor;
	    }
	    
	    /**
	     * Returns true at the first zero-length element. An empty array gives false, and a null
	     * element throws NullPointerException.
	     */
	    public static boolean camposVacios(String[] campos){
	    	for (String s : campos) {
	    		if(s.length()==0){
	    			return true;
	    		}
	    	}	         		  
	    	return false;
	    } 

	    /**
	     * Flags any element that holds a single quote or, ignoring case, the substring select or
	     * from, so even "Fromage" returns true.
	     */
	    public static boolean InyeccionSqlite(String[] campos){
	    	for (String s : campos) {
	    		if((s.contains("\'")) || (s.toLowerCase().contains("select")) || (s.toLowerCase().contains("from"))){	    		 
	    			return true;
	    		}
	    	}
	    	return false;
	    }

	/**
	 * Expects a user part, a space and a secret. The result starts at the last space and holds
	 * that space and every later character, each with its code raised by 12. For "ab c" the space
	 * is at index 2, so codes 32 and 99 become 44 and 111, giving ",o".
	 */
	public static StringBuilder Encripta(String cadena){
		List p = new ArrayList();
		List c = new ArrayList();
		StringBuilder sb = new StringBuilder();
		for (char x : cadena.toCharArray()){
			sb.append((int)x);
			p.add((int)x);
		}

		// Empty input leaves an empty digit string here, and BigInteger throws
		// NumberFormatException.
		BigInteger valor = new BigInteger(sb.toString());

		// position of the last space separates user and password
		int ascii_espacio=0,lugar=0;
		for(Object letra:p){
			if((int) letra==32){
				System.out.println(lugar);
				// Overwritten at each space, so it ends at the last one. With no space it stays 0,
				// the user part is empty and the whole string is shifted.
				ascii_espacio=lugar;
			}
			lugar++;
		}
		String usuario=cadena.substring(0,ascii_espacio);

		System.out.println("Usuario: "+usuario);

		// shift every code from the space onwards by 12
		for(int x=ascii_espacio; x<p.size(); x++){

			Object contra= p.get(x);
			int i = (int)contra + 12;

			c.add(i);

		}
		StringBuilder sContrasena = new StringBuilder();
		for(Object caracter:c){
			int numero_ascii=(int)caracter;
			char caracter_ascii= (char) numero_ascii;
			sContrasena.append(caracter_ascii);
		}
		return sContrasena;
	}
	/**
	 * Uses the same last-space scan as Encripta but returns the text before it. "ab c" gives "ab",
	 * text without a space gives an empty string, and empty input throws NumberFormatException.
	 */
	public static String ObtenUsuario(String cadena){
		List p = new ArrayList();
		StringBuilder sb = new StringBuilder();
		for (char x : cadena.toCharArray()){
			sb.append((int)x);
			p.add((int)x);
		}

		BigInteger valor = new BigInteger(sb.toString());

		int ascii_espacio=0,lugar=0;
		for(Object letra:p){
			if((int) letra==32){
				System.out.println(lugar);
				ascii_espacio=lugar;
			}
			lugar++;
		}
		String usuario=cadena.substring(0,ascii_espacio);

		System.out.println("Usuario: "+usuario);
		return usuario;
	}


	 static Dialog conexion;
	 static String nombre_empresa,url,miError,usuario, contrasena;
	 static int puerto;
	 static String servidor,base_datos;
	 
	 ListView empresas;
	 ArrayList<Integer> Id_Empresa = new ArrayList<Integer>();
	 ArrayList<String> Empresa= new ArrayList<String>();
	 int numReg;
	Spinner spi_empresas;
	 Button NuevaEmpresa;

	/**
	 * Each shorter overload passes null for a missing title or listener and false for
	 * requireCancel, ending in the six-argument builder.
	 */
	public static void createAlert(Activity activity, int drawable, String msg){
		createAlert(activity, drawable, null, msg);
	}

	public static void createAlert(Activity activity, int drawable, String msg, DialogInterface.OnClickListener okListener){
		createAlert(activity, drawable, null, msg, okListener);
	}

	public static void createAlert(Activity activity, int drawable, String title, String msg) {
		createAlert(activity, drawable, title, msg, null);
	}

	public static void createAlert(Activity activity, int drawable, String title, String msg, DialogInterface.OnClickListener okListener) {
		createAlert(activity, drawable, title, msg, false, okListener);
	}

	/**
	 * The dialog can always be cancelled and has an OK button wired to okListener. requireCancel
	 * adds a "Cancelar" button with no listener, which only dismisses the dialog.
	 */
	public static void createAlert(Activity activity, int drawable, String title, String msg, boolean requireCancel, DialogInterface.OnClickListener okListener){

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));

		builder.setTitle(title)
				.setMessage(msg)
				.setCancelable(true)
				.setIcon(drawable)
				.setPositiveButton("OK", okListener);

		if(requireCancel){
			builder.setNegativeButton("Cancelar", null);
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Cancelability is a parameter here. The labels default to "Cancelar" and "OK" when null, and
	 * the negative button appears only when requireConfirmation is true.
	 */
	public static void createAlert(Activity activity,
								   int drawable,
								   String title,
								   String msg,
								   boolean cancelable,
								   boolean requireConfirmation,
								   String cancelBtnLabel,
								   DialogInterface.OnClickListener cancelBtnAction,
								   String okBtnLabel,
								   DialogInterface.OnClickListener okBtnAction){

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));

		builder.setTitle(title)
				.setMessage(msg)
				.setCancelable(cancelable);

		if(requireConfirmation){
			cancelBtnLabel = cancelBtnLabel == null ? "Cancelar" : cancelBtnLabel;

			builder.setIcon(drawable)
					.setNegativeButton(cancelBtnLabel, cancelBtnAction);
		}

		okBtnLabel = okBtnLabel == null ? "OK" : okBtnLabel;

		builder.setIcon(drawable)
				.setPositiveButton(okBtnLabel, okBtnAction);

		AlertDialog alert = builder.create();
		alert.show();
	}
}
