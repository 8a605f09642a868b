/*
 * Plain holder of clinic contact, social and branding fields, readable within its package.
 */
package com.BranoZo.Model;

import java.util.ArrayList;

public class Clinic_Details {

	int id;
	String Name, Email, Description, Phone_no, Addresses, App_Id,Pet_portal_url,Emergency_contact;
	ArrayList<String> social;
	String header, buttons, Splash_screen, Logo, Description_title;
}
