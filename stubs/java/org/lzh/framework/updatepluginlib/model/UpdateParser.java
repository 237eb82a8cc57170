// Stand-in for the org.lzh update plugin (not served by Maven Central): turns the body of the check
// URL into an Update (null: no update offered).
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {
    Update parse(String response) throws Exception;
}
