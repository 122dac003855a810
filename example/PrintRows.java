/*
 * Exercises one JDBC connection end to end: create a table, fill it with one prepared insert
 * reused in a loop, print the rows in id order, then drop the table before the connection closes.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Loads the network driver by its class name, creates a table, inserts rows through a prepared
 * statement, then queries and prints them.
 * Run: java -cp target/classes example/PrintRows.java [url [user password]]
 */
public class PrintRows {
    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? args[0] : "jdbc:pointbase://localhost:9092/SAMPLE;create=true";
        // User and password are taken from the arguments only when both are given; with just a url
        // and one more argument the defaults stay.
        String user = args.length > 2 ? args[1] : "public";
        String password = args.length > 2 ? args[2] : "public";
        Class.forName("com.taldevex.net.netJDBCDriver");
        try (Connection cnx = DriverManager.getConnection(url, user, password)) {
            Statement stmt = cnx.createStatement();
            stmt.executeUpdate("CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(6,2))");
            PreparedStatement insert = cnx.prepareStatement("INSERT INTO fruit VALUES (?, ?, ?)");
            String[] names = { "apple", "pear", "plum" };
            for (int i = 0; i < names.length; i++) {
                insert.setInt(1, i + 1);
                insert.setString(2, names[i]);
                // Price is 1.25 times the id, giving 1.25, 2.50 and 3.75, each with scale 2 to fit
                // DECIMAL(6,2).
                insert.setBigDecimal(3, new java.math.BigDecimal("1.25").multiply(java.math.BigDecimal.valueOf(i + 1)));
                insert.executeUpdate();
            }
            ResultSet rs = stmt.executeQuery("SELECT id, name, price FROM fruit ORDER BY id");
            while (rs.next()) {
                System.out.println(rs.getInt("id") + " " + rs.getString("name") + " " + rs.getBigDecimal("price"));
            }
            // Dropping the table lets the next run create it again.
            stmt.executeUpdate("DROP TABLE fruit");
        }
    }
}
