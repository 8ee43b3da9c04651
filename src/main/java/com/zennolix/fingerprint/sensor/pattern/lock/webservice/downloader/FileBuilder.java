package com.zennolix.fingerprint.sensor.pattern.lock.webservice.downloader;

/**
 * A build of files that a FileDirector runs; the caller hands in its own implementation.
 */
public interface FileBuilder {
    void process();
}
