package com.dalverio.mian;


public class PrintPic {

	public static void main(String[] args) {
	}
}
