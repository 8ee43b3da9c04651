package com.zennolix.fingerprint.sensor.pattern.lock.webservice.downloader;

public class FileDirector {
    public FileDirector(FileBuilder fb) {
        FileBuilder fb2 = fb;
        // Processing happens inside the constructor, so creating a director always runs the
        // builder's process step.
        fb2.process();
    }
}
