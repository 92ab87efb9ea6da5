// Stand-in for the usage-tracking upload response.
package com.me.tools.upload;

public class Response {
}
