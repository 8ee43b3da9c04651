package com.zennolix.fingerprint.sensor.pattern.lock.webservice.downloader;

public class FileDirector {
    public FileDirector(FileBuilder fb) {
        // Runs the builder during construction; a null builder throws NullPointerException.
        fb.process();
    }
}
