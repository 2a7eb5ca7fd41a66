/*
 * Empty common base of the request bodies; adds no JSON fields.
 */
package com.fenbedor.handterminal.network.request;

import java.io.Serializable;

public class _BaseRequest implements Serializable {
}
