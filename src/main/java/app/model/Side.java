package app.model;

public enum Side
{
    Black, White
}
