package com.belravio.framework;

/** An image loaded by Graphics.newImage and drawn by Graphics.drawImage. */
public interface Image {
}
