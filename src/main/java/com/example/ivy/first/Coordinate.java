/*
 * Holds an x and a y value as doubles, fixed at construction, and the no-argument constructor
 * leaves both at 0.0.
 */
package com.example.ivy.first;

public class Coordinate{
    private double coordX;
    private double coordY;

    public Coordinate(){
        super();
    }

    public Coordinate(double cx, double cy){
        super();
        this.coordX=cx;
        this.coordY=cy;
    }

    public double getCoordX(){
        return this.coordX;
    }

    public double getCoordY(){
        return this.coordY;
    }

}
