/*
 * Keeps an incident's title and description exactly as given, in final fields; the shortened
 * descriptions seen on screen are not cut here.
 */
package pe.gob.lanvazo.alertamovil.models;

/**
 * A report (incident) as ReportAdapter shows it.
 */
public class Report {

	private final String title;
	private final String description;

	public Report(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
