/*
 * Gson-read data for an unsupported-OS notice: a minimum supported SDK level plus header,
 * description and website URL text.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class DropOsSupport
{
  @SerializedName("minSupportedSdk")
  private int minSupportedSdk;
  @SerializedName("header")
  @NotNull
  private String header;
  @SerializedName("description")
  @NotNull
  private String description;
  @SerializedName("websiteUrl")
  @NotNull
  private String websiteUrl;
}
