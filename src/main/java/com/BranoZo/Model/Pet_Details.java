package com.BranoZo.Model;

/**
 * A pet as the pet lists show it; the image is a url.
 */
public class Pet_Details {

	String id, name, breed, age, image;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getBreed() {
		return breed;
	}
	public String getAge() {
		return age;
	}
	public String getImage() {
		return image;
	}
}
